package org.telegram.ui.Components;

import java.util.ArrayList;

import app.dispatch.SearchResultItem;

/** Search results in pages: a header page and one page per found item. */
public class SearchSection {
    public SearchResultItem header;
    public final ArrayList<SearchResultItem> items = new ArrayList<>();
    public int visibleHeight;
}
