package org.telegram.ui;

/** Results of a chat search page; kind 11 keeps the count the pager shows in the page's tab. */
public class SearchCallback {
    public final Object adapter;
    public final int kind;
    public int lastCount = -1;

    public SearchCallback(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    public void onSearchResult(int count) {
        if (kind == 11) {
            lastCount = count;
        }
    }
}
