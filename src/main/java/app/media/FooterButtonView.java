/*
 * Footer of a chooser grid that holds a centered 24dp spinner; setLoading only switches it between
 * VISIBLE and GONE.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Footer of the chooser grid: a spinner while more results load. */
public class FooterButtonView extends FrameLayout {
    public final ChooserPanelView panel;
    public final ProgressBar progress;

    public FooterButtonView(ChooserPanelView panel, Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.panel = panel;
        progress = new ProgressBar(context);
        // Hidden until setLoading(true), so an idle footer shows nothing.
        progress.setVisibility(View.GONE);
        int size = AndroidUtilities.dp(24);
        addView(progress, new LayoutParams(size, size, android.view.Gravity.CENTER));
    }

    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
