// Stand-in for the player library's MediaLoadData.
package w2;

public final class b0_2 {
}
