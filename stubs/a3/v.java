// Stand-in for a library comparator group: 19 orders timed cues by start time, 22 orders base URLs by priority.
package a3;

import java.util.Comparator;

public final class v implements Comparator<Object> {
    public final int kind;

    public v(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 19) {
            return Long.compare(((k4.c_2) first).b, ((k4.c_2) second).b);
        }
        return Integer.compare(((o2.b_2) first).c, ((o2.b_2) second).c);
    }
}
