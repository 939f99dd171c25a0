package app.cyrimex;

import android.view.View;

import org.telegram.ui.Cells.TextSelectionHelper;

/** A row with a caption editor: its item, its caption text, and the page's text selection drawn over it. */
public interface SizeCache {
    PageItem getPageItem();

    TextSelectionHelper getSelectionHelper();

    View getSelectionCell();

    CharSequence getContent();
}
