package app.cyrimex;

public class BlockEditor extends android.widget.FrameLayout {
    public BlockEditor(android.content.Context context, org.telegram.ui.ActionBar.ThemeResourcesProvider resourcesProvider) {
        super(context);
    }
}
