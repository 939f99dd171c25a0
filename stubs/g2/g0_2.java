// Stand-in for the player library's analytics source.
package g2;

public final class g0_2 {
}
