package app.sharelink;

import android.graphics.Canvas;
import android.graphics.Path;

/** Canvas calls of the pick tray: an antialiased clip and drawing a recorded node. */
public final class CanvasHelper {
    public static boolean isSupported() {
        return RenderNodeHelper.isSupported();
    }

    public static void clipPath(Canvas canvas, Path path) {
        canvas.clipPath(path);
    }

    public static void drawObject(Canvas canvas, Object node) {
        RenderNodeHelper.drawNode(canvas, node);
    }
}
