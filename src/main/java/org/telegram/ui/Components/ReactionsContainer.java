package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

import reactions.ResultCallback;

/**
 * The strip of reactions over a message: one button per reaction, on a rounded background the
 * delegate draws. A tap hands the reaction to the delegate, a long press hands it locked.
 */
public class ReactionsContainer extends LinearLayout {
    public final ReactionPickerDelegate delegate;
    public final ArrayList<ResultCallback> reactions = new ArrayList<>();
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

    /** Shows these reactions, each labelled with its emoji. */
    public void setReactions(ArrayList<ResultCallback> items, ArrayList<String> labels) {
        reactions.clear();
        reactions.addAll(items);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ResultCallback reaction = items.get(i);
            TextView button = new TextView(getContext());
            button.setText(i < labels.size() ? labels.get(i) : "");
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                if (delegate.isEnabled()) {
                    delegate.showPopup(v, reaction, false, true);
                }
            });
            button.setOnLongClickListener(v -> {
                if (!delegate.isEnabled()) {
                    return false;
                }
                delegate.showPopup(v, reaction, true, true);
                return true;
            });
            addView(button, new LayoutParams(AndroidUtilities.dp(40), AndroidUtilities.dp(40)));
        }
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
