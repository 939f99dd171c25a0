package app.sharelink;

public class ChatFragment extends android.widget.FrameLayout {
    public ChatFragment(android.content.Context c) { super(c); }
}
