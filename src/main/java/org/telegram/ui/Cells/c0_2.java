package org.telegram.ui.Cells;

/** Steps of a value moving toward a target over a duration, frame by frame. */
public class c0_2 {
    /** Raises value toward target by dt of a duration-ms move. */
    public static float e(float dt, float duration, float value, float target) {
        return Math.min(target, value + dt / duration);
    }

    /** Lowers value toward target by dt of a duration-ms move. */
    public static float x(float dt, float duration, float value, float target) {
        return Math.max(target, value - dt / duration);
    }

    /** Shows the request's error as a bulletin over the container, at its top or bottom. */
    public static void s(android.widget.FrameLayout container, org.telegram.ui.ActionBar.ThemeResourcesProvider resourcesProvider, org.telegram.tgnet.TLRPC.TL_error error, boolean top) {
        if (container == null || error == null) {
            return;
        }
        android.widget.TextView text = new android.widget.TextView(container.getContext());
        text.setText(error.text);
        text.setTextColor(0xffffffff);
        int pad = org.telegram.messenger.AndroidUtilities.dp(12);
        text.setPadding(pad, pad, pad, pad);
        text.setBackground(org.telegram.ui.ActionBar.Theme.createRoundRectDrawable(org.telegram.messenger.AndroidUtilities.dp(8), org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_counterError, resourcesProvider)));
        org.telegram.ui.Components.Bulletin.makeForLayout(container, text, org.telegram.ui.Components.Bulletin.DURATION_SHORT).show(top);
    }
}
