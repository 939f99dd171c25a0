// Stand-in for the player library's audio event dispatcher.
package g2;

public final class r_2 {
}
