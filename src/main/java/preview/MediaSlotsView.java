package preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.sharelink.MediaSlotState;

/**
 * A row of media slots; a slot shows its thumbnail until the full media has loaded.
 */
public final class MediaSlotsView extends View {
    public MediaSlotsView(Context context) {
        super(context);
    }

    public void setSlotBitmap(MediaSlotState slot, Bitmap bitmap) {
        slot.thumbBitmap = bitmap;
        invalidate();
    }
}
