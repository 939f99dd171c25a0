package dialogs;

import gifts.GiftListSource;

/** The gift collections shown as tabs over a gift list; refresh() redraws them after a change. */
public class CollectionTabs {
    public GiftListSource source;
    public Runnable onRefresh;

    public void refresh(boolean animated) {
        if (onRefresh != null) onRefresh.run();
    }
}
