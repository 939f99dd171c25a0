package org.telegram.utils.twidget;

import java.util.ArrayList;

/** The last sizes a widget was shown at: [width dp, height dp, flag], newest first, at most four. */
public final class SizeCache {
    public final ArrayList<int[]> entries = new ArrayList<>();

    /** Returns true when this size is new and should be stored. */
    public synchronized boolean update(int width, int height, boolean flag) {
        int value = flag ? 1 : 0;
        for (int i = 0; i < entries.size(); i++) {
            int[] e = entries.get(i);
            if (e[0] == width) {
                if (e[1] == height && e[2] == value) {
                    return false;
                }
                entries.remove(i);
                break;
            }
        }
        entries.add(0, new int[]{width, height, value});
        while (entries.size() > 4) {
            entries.remove(entries.size() - 1);
        }
        return true;
    }
}
