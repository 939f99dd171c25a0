package app.pages;

import android.content.Context;
import android.widget.FrameLayout;

/** Second page of the community sheet. */
public class PageViewC extends FrameLayout {

    public PageViewC(Context context) {
        super(context);
    }
}
