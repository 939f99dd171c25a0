package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import reactions.ResultCallback;

/** What a reactions strip asks of, and tells, the screen it is shown over. */
public interface ReactionPickerDelegate {
    /**
     * A reaction was tapped (or long-pressed when locked): show its popup or apply it; persist
     * keeps it among the recent ones.
     */
    void showPopup(View view, ResultCallback reaction, boolean locked, boolean persist);

    /** Draws the strip's rounded background (radius, shifted by offset) in the host's style. */
    void drawSeparator(Canvas canvas, RectF rect, float radius, float offsetX, float offsetY, int alpha, boolean inWindow);

    boolean isEnabled();

    /** True when a tap outside may close the strip. */
    boolean canDismiss();

    /** True when the strip may be swiped to the emoji list. */
    boolean canSwipe();

    /** Called before the strip is shown. */
    void prepare();
}
