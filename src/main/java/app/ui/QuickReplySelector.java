package app.ui;

import java.util.HashSet;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Picker of quick replies: the selected ids and what follows a list change. */
public class QuickReplySelector {
    public final ThemeResourcesProvider resourcesProvider;
    public final HashSet<Integer> selectedIds = new HashSet<>();
    public Runnable onChanged;

    public QuickReplySelector(ThemeResourcesProvider resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    public void onItemsChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
