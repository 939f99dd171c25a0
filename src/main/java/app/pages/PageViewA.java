package app.pages;

import android.content.Context;
import android.widget.FrameLayout;

/** First page of the community sheet. */
public class PageViewA extends FrameLayout {

    public PageViewA(Context context) {
        super(context);
    }
}
