package app.dispatch;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A sheet that slides between its top offset and the bottom; offset is where it is now and
 * scrollOffset how far its content is scrolled.
 */
public class SheetContainer extends FrameLayout {
    public float offset;
    public int scrollOffset;
    public int topOffset;

    public SheetContainer(Context context) {
        super(context);
    }

    public static float getTopOffset(SheetContainer sheet) {
        return sheet.topOffset;
    }
}
