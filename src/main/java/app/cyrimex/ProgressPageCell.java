package app.cyrimex;

public class ProgressPageCell extends android.widget.FrameLayout {
    public ProgressPageCell(android.content.Context context) {
        super(context);
    }
}
