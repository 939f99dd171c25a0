// Stand-in for androidx core's font family entry: the font resources a font-family lists.
package h0;

import java.util.ArrayList;

public final class d {
    public final ArrayList<Integer> fonts = new ArrayList<>();
}
