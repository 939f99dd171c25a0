// Stand-in for the player library's Subtitle: event times and the cues at a time.
package b4;

import java.util.List;

public interface d {
    int b(long timeUs);

    long d(int index);

    List g(long timeUs);

    int m();
}
