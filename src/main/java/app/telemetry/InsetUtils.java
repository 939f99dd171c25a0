package app.telemetry;

import android.view.View;

/**
 * Insets of a row's content at its leading edge.
 */
public final class InsetUtils {
    // The row's padding on the side its text starts from.
    public static int leadingInset(View row) {
        return row.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? row.getPaddingRight() : row.getPaddingLeft();
    }
}
