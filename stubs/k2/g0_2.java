// Stand-in for the player library's ExoPlayer builder source.
package k2;

public final class g0_2 {
}
