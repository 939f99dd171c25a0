package org.telegram.ui.Components;

import java.util.ArrayList;

/** Search results of a ScrollSection: keeps its last search so the list can ask for the next page. */
public abstract class StickerAdapter extends SelectionAdapter {
    public final ScrollSection section;
    public final ArrayList<Object> items = new ArrayList<>();
    public boolean searching;
    public boolean allLoaded;
    public String lastQuery;
    public Object lastParam;
    public Object lastExtra;
    public Object lastTarget;
    public int lastOption;

    public StickerAdapter(ScrollSection section) {
        this.section = section;
    }

    /** Searches; reset starts a new result list, otherwise the next page is appended. */
    public void search(String query, Object param, Object extra, Object target, int option, boolean reset) {
        lastQuery = query;
        lastParam = param;
        lastExtra = extra;
        lastTarget = target;
        lastOption = option;
        if (reset) {
            items.clear();
            allLoaded = false;
            f();
        }
        searching = true;
        requestPage(query, param, extra, target, option, items.size());
    }

    /** Asks for results from offset; the answer goes to onPage. */
    protected abstract void requestPage(String query, Object param, Object extra, Object target, int option, int offset);

    @Override
    public int b() {
        return items.size();
    }
}
