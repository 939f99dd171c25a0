package app.cyrimex;

public class TableGrid extends android.view.ViewGroup {
    public TableGrid(android.content.Context context, org.telegram.ui.ActionBar.ThemeResourcesProvider resourcesProvider) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
