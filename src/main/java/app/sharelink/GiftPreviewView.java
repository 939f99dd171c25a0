/*
 * Draws one unique gift at a time as a tile: a blurred shadow in the gift's backdrop colour, the
 * gift's animated model, and a loaded image that cross-fades over them. preloadModel and
 * prepareGift fill per-gift maps. refreshItem queues a BlurTask on the global queue, which hands
 * its bitmap back through setShadowBitmap. onDraw reads all of this each frame, steps through the
 * gifts every 60 s when autoCycle is set, and shifts the tile by accelerometer tilt. Attaching
 * registers the file-load observer, the models and the sensor listener, and detaching undoes each
 * of them. In mode 1 it also draws a 6x6 grid whose picked cells are found in selectedCells by
 * their cellKeys.
 */
package app.sharelink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.AnimatedEmojiDrawable;

/**
 * A preview of unique gifts: the current gift's model on a shadowed tile tinted with its backdrop,
 * tilting with the device, with the loaded preview image cross-fading in. In mode 1 a 6x6 grid of
 * picked cells shows under it; tapping a picked cell drops it.
 */
public class GiftPreviewView extends View {
    public static byte[] shadowAlpha;
    public static int shadowSize;
    public static int shadowPadding;
    /**
     * onDraw adds this to half the tile size, so the shadow bitmap spreads shadowOffset beyond the
     * tile on every side.
     */
    public static int shadowOffset;
    public static final int maskSize = AndroidUtilities.dp(96);
    public static final String[] cellKeys = new String[36];

    static {
        // Keys are "cell<row>_<column>" in row-major order: i = 13 gives "cell2_1". onDraw matches
        // these against selectedCells.
        for (int i = 0; i < cellKeys.length; i++) {
            cellKeys[i] = "cell" + (i / 6) + "_" + (i % 6);
        }
    }

    /** Holds the image shown for the primary key. */
    public final class ResultHolder {
        public LoadResult result;

        /**
         * Unlike showResult, this clears previous and sets fadeStart to 0, so onDraw takes the
         * fade as complete and shows the image at once, with no cross-fade.
         */
        public void apply(LoadResult value) {
            result = value;
            shown = value;
            previous = null;
            fadeStart = 0;
        }
    }

    public final int account;
    public final ArrayList<TL_stars.TL_starGiftUnique> uniqueGifts = new ArrayList<>();
    public final ArrayList<String> selectedCells = new ArrayList<>();
    /**
     * The next three maps are keyed by gift id, gift id and colour. Keying shadows by colour lets
     * gifts that share a backdrop colour share one blurred bitmap.
     */
    public final HashMap<Long, AnimatedEmojiDrawable> models = new HashMap<>();
    public final HashMap<Long, Integer> giftColors = new HashMap<>();
    public final SparseArray<Bitmap> shadows = new SparseArray<>();
    public final ResultHolder primaryHolder = new ResultHolder();
    public final RectF gridRect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final SensorListener sensorListener = new SensorListener(this);
    public final NotificationListener notificationListener = new NotificationListener(this);

    public int mode;
    public float gridProgress;
    public boolean gridLocked;
    public float gridScroll;
    public float touchX;
    public float touchY;
    public Object notificationTarget;
    public String primaryKey;
    public String secondaryKey;
    public LoadResult primaryResult;
    public LoadResult secondaryResult;
    public boolean secondaryActive;
    public boolean autoCycle;
    public boolean pendingCycle;
    public long nextCycleTime;
    /**
     * -1 means no cycle step has happened yet; onDraw then shows the first gift.
     */
    public int cycleIndex = -1;
    public LoadResult shown;
    public LoadResult previous;
    public long fadeStart;
    public float sensorX;
    public float sensorY;
    public float baseSensorX;
    public float baseSensorY;
    public boolean hasBaseSensor;

    public GiftPreviewView(Context context, int account) {
        super(context);
        this.account = account;
    }

    /** Colours a shadow mask: each alpha byte scales the colour's alpha. */
    public static void fillShadow(int[] out, byte[] alpha, int color) {
        int base = Color.alpha(color);
        // The loop stops at the shorter array, and any further entries of out stay as they were.
        // The byte is masked because Java bytes are signed.
        for (int i = 0; i < out.length && i < alpha.length; i++) {
            // The mask byte scales the colour's own alpha: a byte of 128 with alpha 255 gives 128,
            // and with alpha 0x80 it gives 128 * 128 / 255 = 64. The RGB bits are kept.
            out[i] = ((alpha[i] & 0xFF) * base / 255) << 24 | (color & 0xFFFFFF);
        }
    }

    public void preloadModel(long giftId, TLRPC.Document document) {
        // A gift id gets a drawable only once; later calls with the same id change nothing,
        // including notificationTarget.
        if (!models.containsKey(giftId)) {
            AnimatedEmojiDrawable drawable = AnimatedEmojiDrawable.make(account, 2, document);
            // Registering this view lets the drawable redraw it. Detaching removes the
            // registration and attaching adds it again.
            drawable.addView(this);
            models.put(giftId, drawable);
            notificationTarget = document;
        }
    }

    public void prepareGift(TL_stars.TL_starGiftUnique gift) {
        for (TL_stars.StarGiftAttribute attribute : gift.attributes) {
            if (attribute instanceof TL_stars.starGiftAttributeBackdrop) {
                // OR-ing in 0xFF000000 forces the colour opaque. If a gift has several backdrop
                // attributes, the last one stays in giftColors, but each one queues its own
                // shadow.
                int color = ((TL_stars.starGiftAttributeBackdrop) attribute).edge_color | 0xFF000000;
                giftColors.put(gift.id, color);
                refreshItem(color);
            }
        }
    }

    /** Builds the shadow of a colour off the UI thread unless it is there already. */
    public void refreshItem(int color) {
        // Only a stored bitmap stops a new BlurTask. The blur runs on the global queue and arrives
        // later through setShadowBitmap.
        if (shadows.get(color) == null) {
            Utilities.globalQueue.postRunnable(new BlurTask(this, color, 0));
        }
        invalidate();
    }

    /**
     * Stores the blurred shadow under its colour and replaces any bitmap already stored for it.
     */
    public void setShadowBitmap(Bitmap bitmap, int color) {
        shadows.put(color, bitmap);
        invalidate();
    }

    public void onTargetChanged() {
        // Runs prepareGift again for every gift, so each colour's shadow is queued again if it is
        // still missing.
        for (TL_stars.TL_starGiftUnique gift : uniqueGifts) {
            prepareGift(gift);
        }
        invalidate();
    }

    public void showResult(LoadResult result) {
        // The outgoing image becomes previous, and onDraw fades it out over 200 ms while the new
        // one fades in.
        previous = shown;
        shown = result;
        fadeStart = System.currentTimeMillis();
        invalidate();
    }

    /** A picked cell was dropped: the automatic cycling restarts from the first gift. */
    public void onCellsChanged() {
        // With -1, the next cycle step lands on index 0, the first gift. The next step then comes
        // 60 s later.
        cycleIndex = -1;
        nextCycleTime = System.currentTimeMillis() + 60000;
    }

    public void updateCells() {
        // The grid counts as locked only while no cell is picked.
        gridLocked = selectedCells.isEmpty();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeObserver in onDetachedFromWindow, so the listener is registered only
        // while the view is attached.
        NotificationCenter.getInstance(account).addObserver(notificationListener, NotificationCenter.fileLoaded);
        for (AnimatedEmojiDrawable model : models.values()) {
            model.addView(this);
        }
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer, no listener is registered and the tile never tilts.
        Sensor sensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensors.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.getInstance(account).removeObserver(notificationListener, NotificationCenter.fileLoaded);
        for (AnimatedEmojiDrawable model : models.values()) {
            model.removeView(this);
        }
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(sensorListener);
        }
        // Clearing this stops onDraw from offsetting the tile by the tilt, and from requesting
        // frames for it, until the flag is set again.
        hasBaseSensor = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Only a finger lift acts. GiftTask runs after this event returns and can read touchX and
        // touchY stored above. Returning true keeps the whole gesture coming to this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            post(new GiftTask(this, 1));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        if (autoCycle && !uniqueGifts.isEmpty() && now >= nextCycleTime) {
            // Steps round the list: with 3 gifts, the index goes -1, 0, 1, 2, 0, and so on.
            cycleIndex = (cycleIndex + 1) % uniqueGifts.size();
            nextCycleTime = now + 60000;
        }
        // The tile is 60% of the smaller side; mode 1 counts only half the height, to leave room
        // for the grid. A 1000x1200 view in mode 1 gives min(1000, 600) * 0.6 = 360.
        float size = Math.min(getWidth(), getHeight() * (mode == 1 ? 0.5f : 1f)) * 0.6f;
        // Each unit of accelerometer change from the base reading moves the tile by 2dp. X is
        // subtracted, so the tile shifts against the sensor's x.
        float cx = getWidth() / 2f + (hasBaseSensor ? (baseSensorX - sensorX) * AndroidUtilities.dp(2) : 0f);
        float cy = size / 2f + AndroidUtilities.dp(24) + (hasBaseSensor ? (sensorY - baseSensorY) * AndroidUtilities.dp(2) : 0f);
        // Falls back to the first gift when cycleIndex is -1 or now past the end, for example
        // after the list shrank. It is null only for an empty list.
        TL_stars.TL_starGiftUnique gift = cycleIndex >= 0 && cycleIndex < uniqueGifts.size() ? uniqueGifts.get(cycleIndex)
                : uniqueGifts.isEmpty() ? null : uniqueGifts.get(0);
        if (gift != null) {
            Integer color = giftColors.get(gift.id);
            Bitmap shadow = color == null ? null : shadows.get(color);
            if (shadow != null) {
                // The shadow uses the same centre as the tile, widened by shadowOffset on each
                // side.
                float half = size / 2f + shadowOffset;
                canvas.drawBitmap(shadow, null, new RectF(cx - half, cy - half, cx + half, cy + half), paint);
            }
            AnimatedEmojiDrawable model = models.get(gift.id);
            if (model != null) {
                model.setBounds((int) (cx - size / 2), (int) (cy - size / 2), (int) (cx + size / 2), (int) (cy + size / 2));
                model.draw(canvas);
            }
        }
        // A fadeStart of 0 means fully shown. Otherwise, 50 ms into the fade gives 0.25: previous
        // is drawn at alpha 191 and shown at alpha 63.
        float fade = fadeStart == 0 ? 1f : Math.min(1f, (now - fadeStart) / 200f);
        RectF bounds = new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        if (previous != null && previous.bitmap != null && fade < 1f) {
            paint.setAlpha((int) (255 * (1f - fade)));
            canvas.drawBitmap(previous.bitmap, null, bounds, paint);
        }
        if (shown != null && shown.bitmap != null) {
            paint.setAlpha((int) (255 * fade));
            canvas.drawBitmap(shown.bitmap, null, bounds, paint);
        }
        // The paint is shared with the grid below, so its alpha is restored after the fade.
        paint.setAlpha(255);
        if (mode == 1) {
            float width = getWidth() - AndroidUtilities.dp(28);
            float cell = width / 6f;
            // The grid spans the width minus 14dp margins on each side, and runs from 16dp below
            // the tile to the bottom of the view.
            gridRect.set(AndroidUtilities.dp(14), cy + size / 2 + AndroidUtilities.dp(16), AndroidUtilities.dp(14) + width, getHeight());
            // Grows by 0.1 per frame, so the grid fades in over 10 frames. The invalidate below
            // keeps frames coming until it reaches 1.
            gridProgress = Math.min(1f, gridProgress + 0.1f);
            canvas.save();
            canvas.clipRect(gridRect);
            for (int i = 0; i < 36; i++) {
                float left = gridRect.left + (i % 6) * cell;
                // Rows begin 16dp below the grid's top and move up by gridScroll. The clip hides
                // cells that scroll outside gridRect.
                float top = gridRect.top + AndroidUtilities.dp(16) + (i / 6) * cell - gridScroll;
                paint.setColor(selectedCells.contains(cellKeys[i]) ? 0x66FFFFFF : 0x1AFFFFFF);
                // setAlpha overrides the alpha that setColor just set. A picked cell (0x66 = 102)
                // at progress 0.5 is drawn at 51.
                paint.setAlpha((int) (Color.alpha(paint.getColor()) * gridProgress));
                // The 4 here is in pixels, not dp: it leaves an 8px gap between neighbouring
                // cells.
                canvas.drawRoundRect(left + 4, top + 4, left + cell - 4, top + cell - 4, AndroidUtilities.dp(8), AndroidUtilities.dp(8), paint);
            }
            canvas.restore();
            if (gridProgress < 1f) {
                invalidate();
            }
        }
        // Frames continue while a cross-fade runs or while tilt tracking is on, so the tile
        // follows the sensor smoothly.
        if (fade < 1f || hasBaseSensor) {
            postInvalidateOnAnimation();
        }
    }
}
