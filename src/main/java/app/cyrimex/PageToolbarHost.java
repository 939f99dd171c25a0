package app.cyrimex;

public class PageToolbarHost extends android.widget.FrameLayout {
    public PageToolbarHost(android.content.Context context) {
        super(context);
    }
}
