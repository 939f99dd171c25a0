// Stand-in for the player library's audio attributes value.
package d2;

public final class f_2 {
}
