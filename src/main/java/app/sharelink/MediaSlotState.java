/*
 * Bundles the mutable state for one media slot as public fields with no logic of their own. It
 * covers the two emoji drawables, gift and document references, preview and thumbnail bitmaps,
 * frame markers, four spare bitmaps, size and ids.
 */
package app.sharelink;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.AnimatedEmojiDrawable;

public final class MediaSlotState {

    public AnimatedEmojiDrawable primaryImage;
    public AnimatedEmojiDrawable secondaryImage;

    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, so both paints filter bitmaps that are scaled when
     * drawn.
     */
    public final Paint bitmapPaint = new Paint(2);
    public final Paint borderPaint = new Paint(2);

    public TL_stars.TL_starGiftUnique giftUnique;
    public long giftId;
    public boolean animated;
    public TLRPC.Document document;
    public long documentId;
    public TLRPC.Document previewDocument;
    public boolean loaded;
    public Bitmap previewBitmap;
    public Bitmap thumbBitmap;

    /**
     * Both arrays start null and get no length here, so readers must handle null until something
     * assigns them.
     */
    public boolean[] visibility;
    public long[] timestamps;
    public PorterDuffColorFilter colorFilter;

    /**
     * The three frame markers start at -1 instead of the default 0, so an untouched marker never
     * looks like frame 0. The frame field itself starts at 0.
     */
    public int currentFrame = -1;
    public int frame;
    public int pendingFrame = -1;
    public int lastFrame = -1;

    public Bitmap bitmapA;
    public Bitmap bitmapB;
    public Bitmap bitmapC;
    public Bitmap bitmapD;

    public Drawable[] drawables;
    public int slot;
    public int state;

    public int width;
    public int height;

    public Bitmap frameBitmap;
    public long stickerId;
    public long[] ids;

    public StateListener stateListener;
}
