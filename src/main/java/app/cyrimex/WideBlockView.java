package app.cyrimex;

public class WideBlockView extends android.widget.FrameLayout {
    public int maxWidth;

    public WideBlockView(android.content.Context context) {
        super(context);
    }
}
