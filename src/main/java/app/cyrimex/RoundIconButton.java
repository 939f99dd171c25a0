/*
 * Shows a drawable resource centred without scaling and, in updateColors, tints it with the theme
 * accent and sets a rounded background made from that accent. The constructor applies no colours,
 * so callers must call updateColors before the button looks themed, and again after the theme or
 * rad changes.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A round icon button; rad is its corner radius in dp. */
public final class RoundIconButton extends ImageView {
    public final ThemeResourcesProvider resourcesProvider;
    public int rad = 16;

    public RoundIconButton(int iconRes, Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setImageResource(iconRes);
        setScaleType(ScaleType.CENTER);
    }

    public void updateColors() {
        int accent = Theme.getColor(Theme.key_accent, resourcesProvider);
        // SRC_IN gives every opaque pixel of the icon the accent colour and keeps the icon's own
        // alpha shape.
        setColorFilter(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN));
        // Both corner radii are read from rad here, so a new rad only shows after the next
        // updateColors call.
        setBackground(Theme.createRoundSelector(Theme.multAlpha(0.1f, accent), Theme.multAlpha(0.2f, accent), AndroidUtilities.dp(rad), AndroidUtilities.dp(rad)));
    }
}
