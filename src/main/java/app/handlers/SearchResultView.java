package app.handlers;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.SearchSection;

/** Page of search results; visibleHeight keeps the content above the keyboard. */
public class SearchResultView extends FrameLayout {
    public final SearchSection section;
    public int visibleHeight;

    public SearchResultView(SearchSection section, Context context) {
        super(context);
        this.section = section;
    }

    public void setVisibleHeight(int height) {
        if (visibleHeight != height) {
            visibleHeight = height;
            setPadding(0, 0, 0, Math.max(0, getMeasuredHeight() - height));
        }
    }
}
