package app.cyrimex;

public class SendPanel extends android.widget.FrameLayout {
    public SendPanel(android.content.Context context) {
        super(context);
    }
}
