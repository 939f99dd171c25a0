// Stand-in for the player library's seeker: Y maps a time to a position.
package e3;

public interface g_2 {
    long Y(long timeUs);
}
