package app.cyrimex;

import org.telegram.ui.Components.RecyclerListView;

/** The page whose states an EditHistory keeps. */
public final class EditorHost {
    public final RecyclerListView page;

    public EditorHost(RecyclerListView page) {
        this.page = page;
    }
}
