package app.sharelink;

public class GiftPreviewView extends android.widget.FrameLayout {
    public GiftPreviewView(android.content.Context c) { super(c); }
}
