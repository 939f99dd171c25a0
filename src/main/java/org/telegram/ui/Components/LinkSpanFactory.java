package org.telegram.ui.Components;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Builds text that runs an action when tapped. */
public final class LinkSpanFactory {
    private LinkSpanFactory() {
    }

    /** The whole text as one link in the link color (or the given color key), without underline. */
    public static CharSequence withLink(CharSequence text, Runnable action, ThemeResourcesProvider resourcesProvider, Integer colorKey) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Theme.getColor(colorKey != null ? colorKey : Theme.key_linkText, resourcesProvider));
                paint.setUnderlineText(false);
            }
        }, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
