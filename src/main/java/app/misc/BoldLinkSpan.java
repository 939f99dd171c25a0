/*
 * Marks a text range as a tappable bold link. Its color is looked up in the theme every time the
 * text is drawn, and a tap runs the given Runnable if one was passed.
 */
package app.misc;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Bold link in the theme's link color; a tap runs onClick. */
public final class BoldLinkSpan extends ClickableSpan {
    public final int colorKey;
    public final ThemeResourcesProvider resourcesProvider;
    public final Runnable onClick;

    public BoldLinkSpan(int colorKey, ThemeResourcesProvider resourcesProvider, Runnable onClick) {
        this.colorKey = colorKey;
        this.resourcesProvider = resourcesProvider;
        this.onClick = onClick;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Reading the color here rather than in the constructor picks up theme changes on the next
        // redraw.
        paint.setColor(Theme.getColor(colorKey, resourcesProvider));
        paint.setTypeface(AndroidUtilities.getBoldTypeface());
    }

    @Override
    public void onClick(View widget) {
        if (onClick != null) {
            onClick.run();
        }
    }
}
