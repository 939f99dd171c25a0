// Stand-in for the player library's silence-skipping audio processor.
package m2;

public final class v0_2 extends e2.m_2 {
}
