package app.cyrimex;

public class PageItem2 extends android.widget.FrameLayout {
    public PageItem2(android.content.Context context) {
        super(context);
    }
}
