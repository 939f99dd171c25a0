package app.cyrimex;

public class ProfileLoader extends android.widget.FrameLayout {
    public ProfileLoader(android.content.Context context) {
        super(context);
    }
}
