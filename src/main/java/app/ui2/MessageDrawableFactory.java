package app.ui2;

import android.graphics.drawable.GradientDrawable;

import java.util.function.Function;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * Builds the outgoing-message bubble for one drawable key of ThemeResourcesProvider.
 */
public final class MessageDrawableFactory implements Function {
    public final ThemeResourcesProvider provider;
    public final boolean media;
    public final boolean selected;

    public MessageDrawableFactory(ThemeResourcesProvider provider, boolean media, boolean selected) {
        this.provider = provider;
        this.media = media;
        this.selected = selected;
    }

    @Override
    public final Object apply(Object key) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(provider.h(selected ? Theme.xb : Theme.gc));
        // Media bubbles hug the picture, so their corners are tighter.
        bubble.setCornerRadius(AndroidUtilities.dp(media ? 6 : 16));
        return bubble;
    }
}
