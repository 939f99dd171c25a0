package app.gifts.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** Row of a gift action sheet. */
public class GiftActionView extends FrameLayout {

    public GiftActionView(Context context) {
        super(context);
    }
}
