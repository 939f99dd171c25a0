// Stands in for androidx.core's WindowCompat.setDecorFitsSystemWindows(window, false): the content is laid out edge to edge.
package display;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class PaintRegistry {
    public static void prepare(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
