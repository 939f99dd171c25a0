/*
 * Stacks a center-cropped image that fills the cell under a centered error label, which starts
 * hidden, with a 120dp minimum height. update reads the loader: it shows the label when the load
 * failed and draws the image at half opacity while a file name is set.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.WallpaperLoader;

/** A wallpaper in a grid; while its file loads it is dimmed, and a failed load says so. */
public class WallpaperCell extends FrameLayout {
    public final ImageView imageView;
    public final TextView errorView;

    public WallpaperCell(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = new TextView(context);
        errorView.setText("Не удалось загрузить");
        errorView.setTextColor(Theme.getColor(Theme.key_counterError));
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setMinimumHeight(AndroidUtilities.dp(120));
    }

    /** Shows the state of the wallpaper's download. */
    public void update(WallpaperLoader loader) {
        errorView.setVisibility(loader.failed ? VISIBLE : GONE);
        // A loadingFileName that is not null counts as a load in progress. The failed flag and the
        // loading name are read separately, so the label and the dimming can both show at once.
        imageView.setAlpha(loader.loadingFileName != null ? 0.5f : 1f);
    }
}
