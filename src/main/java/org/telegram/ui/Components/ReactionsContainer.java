package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/**
 * The strip of reactions over a message: one button per reaction, on a rounded background the
 * delegate draws. A tap hands the reaction to the delegate, a long press hands it locked.
 */
public class ReactionsContainer extends LinearLayout {
    public final ReactionPickerDelegate delegate;
    private final RectF rect = new RectF();

    public ReactionsContainer(Context context, ReactionPickerDelegate delegate) {
        super(context);
        this.delegate = delegate;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        int pad = AndroidUtilities.dp(6);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        delegate.prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        delegate.drawSeparator(canvas, rect, getHeight() / 2f, 0, 0, 255, false);
    }
}
