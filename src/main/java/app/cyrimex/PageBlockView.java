package app.cyrimex;

public class PageBlockView extends PageItemLayout {
    public PageBlockView(android.content.Context context, org.telegram.ui.ActionBar.ThemeResourcesProvider resourcesProvider) {
        super(context);
    }
}
