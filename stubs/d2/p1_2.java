// Stand-in for the player library's Timeline: a list of windows.
package d2;

import java.util.ArrayList;

public class p1_2 {
    public final ArrayList<String> mediaIds = new ArrayList<>();

    public int o() {
        return mediaIds.size();
    }

    public o1_2 m(int index, o1_2 window, long defaultPositionProjectionUs) {
        window.c.a = mediaIds.get(index);
        return window;
    }
}
