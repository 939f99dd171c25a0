// Stand-in for the player library's media metadata value.
package d2;

public final class u0_2 {
}
