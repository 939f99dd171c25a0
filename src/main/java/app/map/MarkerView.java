package app.map;

import android.view.View;

/** Map marker whose content view redraws on each frame. */
public class MarkerView {
    public final View contentView;

    public MarkerView(View contentView) {
        this.contentView = contentView;
    }
}
