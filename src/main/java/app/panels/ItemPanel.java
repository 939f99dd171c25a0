package app.panels;

import android.content.Context;
import android.widget.LinearLayout;

/** A vertical panel of item views (ItemBinder puts the items' views in it, in order). */
public class ItemPanel extends LinearLayout {
    public ItemPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
