/*
 * Rebuilds the action button's label after the base refresh, appending the count in counterColor
 * once a color has been set.
 */
package app.ui3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.media.ActionButton;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A filled action button whose counter is drawn in its own color (counterColor), e.g. the number
 * of boosts picked in the boosts sheet.
 */
public class LinkPolicy extends ActionButton {
    public int counterColor;
    public boolean hasCounterColor;

    public LinkPolicy(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider, true);
    }

    public void setCounterColor(int color) {
        counterColor = color;
        hasCounterColor = true;
        // Refreshes at once, so a color set after the count takes effect without waiting for the
        // next change.
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Keeps the base label in these cases: no color was set, the button is loading, a value
        // text is shown, there is no count, or the count is zero or negative and showZero is off.
        if (!hasCounterColor || isLoading || !TextUtils.isEmpty(value) || !hasCount || (count <= 0 && !showZero)) {
            return;
        }
        String number = String.valueOf(count);
        SpannableStringBuilder label = new SpannableStringBuilder(text == null ? "" : text);
        label.append(' ');
        // The span starts after the space: for text "Boosts" and count 12, start is 7, so only
        // "12" is tinted.
        int start = label.length();
        label.append(number);
        label.setSpan(new ForegroundColorSpan(counterColor), start, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(label);
    }
}
