package app.anim;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    // Moves the view into parent, at the back, filling it.
    public static void attach(View view, ViewGroup parent) {
        if (view.getParent() == parent) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, 0, new ViewGroup.LayoutParams(-1, -1));
    }
}
