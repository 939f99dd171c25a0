package dialogs;

import java.util.ArrayList;

import gifts.GiftListSource;

/** The gift collections shown as tabs over a gift list; refresh() redraws them after a change. */
public class CollectionTabs {
    public GiftListSource source;
    public final ArrayList<Object> collections = new ArrayList<>();
    public Runnable onRefresh;

    public void refresh(boolean animated) {
        if (onRefresh != null) onRefresh.run();
    }
}
