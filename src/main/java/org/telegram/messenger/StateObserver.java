package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Editable;

/** Follows a panel's state: shown, confirmed, stopped, its text and what it draws over it. */
public interface StateObserver {
    void onConfirm();

    boolean isEnabled();

    void onDetach();

    void onTextChanged(Editable editable);

    void onVisibilityChanged(boolean visible);

    boolean isLocked();

    void drawOverlay(Canvas canvas, RectF rect, float x, float y, float progress, int alpha, boolean animated);

    void onStop();

    boolean isLoading();
}
