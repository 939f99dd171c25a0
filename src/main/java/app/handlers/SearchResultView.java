/*
 * Full-size frame showing one SearchResultItem's label, centred. A tap runs the item's callback
 * when both exist. setList swaps the item, and setVisibleHeight pads the bottom so the content
 * fits within the visible height.
 */
package app.handlers;

import app.dispatch.SearchResultItem;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.SearchSection;

/** Page of search results; visibleHeight keeps the content above the keyboard. */
public class SearchResultView extends FrameLayout {
    public final SearchSection section;
    public int visibleHeight;
    public SearchResultItem item;
    public final android.widget.TextView labelView;

    public SearchResultView(SearchSection section, Context context) {
        super(context);
        this.section = section;
        labelView = new android.widget.TextView(context);
        labelView.setTextSize(16);
        labelView.setGravity(android.view.Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setOnClickListener(v -> {
            // The item is read at click time, so the latest setList decides what runs; a null item
            // or a null callback makes the tap do nothing.
            if (item != null && item.callback != null) item.callback.run();
        });
    }

    /** Shows one result page: its label (the query when it has none). */
    public void setList(SearchResultItem item) {
        this.item = item;
        if (item == null) {
            labelView.setText(null);
        } else {
            // Falls back to the query only when the label is null; an empty label is shown as is.
            labelView.setText(item.label != null ? item.label : item.query);
        }
    }

    public void setVisibleHeight(int height) {
        // An unchanged height skips the re-pad, so a remeasure alone keeps the old padding.
        if (visibleHeight != height) {
            visibleHeight = height;
            // Pads by the part below height: measured 1000 and visible 600 gives 400, and the
            // result is never negative. Before the first measure getMeasuredHeight is 0, so the
            // padding stays 0.
            setPadding(0, 0, 0, Math.max(0, getMeasuredHeight() - height));
        }
    }
}
