package app.cyrimex;

public class MediaPlayerCell extends android.widget.FrameLayout {
    public MediaPlayerCell(android.content.Context context) {
        super(context);
    }
}
