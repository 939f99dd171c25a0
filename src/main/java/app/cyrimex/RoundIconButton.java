package app.cyrimex;

public class RoundIconButton extends android.widget.ImageView {
    public RoundIconButton(int iconRes, android.content.Context context, org.telegram.ui.ActionBar.ThemeResourcesProvider resourcesProvider) {
        super(context);
    }
}
