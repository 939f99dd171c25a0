// Stand-in for the player library's playback parameters value.
package d2;

public final class z0_2 {
}
