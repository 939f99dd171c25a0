package components;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A frame that keeps the theme its children are coloured with.
 */
public class ContainerLayout extends FrameLayout {
    public final ThemeResourcesProvider resourcesProvider;

    public ContainerLayout(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }
}
