/*
 * Text button for a SearchActionBar that picks its glass or text style once, from the bar, when it
 * is built. Its label is bold 15dp text with 16dp side padding and takes the accent color through
 * the bar's menu resources provider; updateColors applies that color again.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Labelled button at the end of the search action bar, on a glass pill when the bar has one. */
public class ActionBarDoneButton extends FrameLayout {
    public final SearchActionBar actionBar;
    public final TextView textView;
    public final ButtonStyle style;

    public ActionBarDoneButton(Context context, SearchActionBar actionBar, String label) {
        super(context);
        this.actionBar = actionBar;
        // The style is fixed here, so a later change to the bar's glass background does not switch
        // it.
        this.style = actionBar.hasGlassBackground() ? ButtonStyle.GLASS : ButtonStyle.TEXT;
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTypeface(AndroidUtilities.getBoldTypeface());
        textView.setText(label);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        updateColors();
    }

    /** 1 while shown and enabled-looking, 0 when gone. */
    public float getVisibleFactor() {
        // INVISIBLE counts as hidden too, so only VISIBLE yields 1.
        return getVisibility() == VISIBLE ? 1f : 0f;
    }

    public float getTargetVisibleFactor() {
        return getVisibleFactor();
    }

    public int getButtonWidth() {
        // Before the first layout the width is still 0, so the button measures itself with free
        // width and an exact 46dp height to report the label's width plus padding.
        if (getMeasuredWidth() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(46), MeasureSpec.EXACTLY));
        }
        return getMeasuredWidth();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setAlpha(enabled ? 1f : 0.5f);
    }

    public void updateColors() {
        textView.setTextColor(Theme.getColor(Theme.key_accent, actionBar.menuResourcesProvider));
    }
}
