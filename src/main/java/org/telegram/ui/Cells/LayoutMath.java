package org.telegram.ui.Cells;

/** Offsets for placing a scaled view against an anchor. */
public class LayoutMath {
    /** Where a view of height, scaled by scale around pivot (0..1 of its height), starts when moved by delta. */
    public static float offset(float height, float scale, float pivot, int delta) {
        return delta + height * (1f - scale) * pivot;
    }
}
