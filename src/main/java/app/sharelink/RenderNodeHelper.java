package app.sharelink;

import android.graphics.Canvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/** RenderNode calls for code that also runs below API 29, where nodes are not available. */
public final class RenderNodeHelper {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isValid(Object node) {
        return isSupported() && node instanceof RenderNode && ((RenderNode) node).hasDisplayList();
    }

    public static void setAlpha(Object node, float alpha) {
        if (isSupported() && node instanceof RenderNode) {
            ((RenderNode) node).setAlpha(alpha);
        }
    }

    public static void drawNode(Canvas canvas, Object node) {
        if (isValid(node) && canvas.isHardwareAccelerated()) {
            canvas.drawRenderNode((RenderNode) node);
        }
    }

    /** The status bar inset of a laid-out view, else the usual value. */
    public static int getStatusBarHeight(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets != null ? insets.getSystemWindowInsetTop() : org.telegram.messenger.AndroidUtilities.statusBarHeight;
    }
}
