/*
 * Holds the stickers placed on a wallet card and the geometry that turns each sticker's animated
 * values into scene rectangles and parent points. Stickers sit in items by key; placeSticker
 * copies card coordinates scaled to the scene into a sticker's animated values, and removeSticker
 * drops it from items and, unless read-only, from the "walletscene" preferences. onSizeChanged
 * sets scaleW and scaleH, which placeSticker, sizeOf and rectFor depend on, so anything placed
 * before the first layout uses scale 1. Whether the hint was already seen is read from
 * "walletcardstickerhint" in "mainconfig" at construction; onHintFinished marks it seen only in
 * memory.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.ScanResultHolder;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * NFT stickers on a wallet card: their places (kept per sticker key), the card they sit on, the
 * highlight and dimming while one is picked, hits that shake the card, and the hints that explain
 * it. StickerAnimator moves it frame by frame.
 */
public final class WalletScene extends FrameLayout {
    public final CardView card;
    public final SharedPreferences prefs;
    /**
     * Keyed by sticker key, the same string used as the preference key and matched against
     * ScalableNftView.nftItem.address in viewFor.
     */
    public final HashMap<String, TransferItem> items = new HashMap<>();
    public final ArrayList<Particle> particles = new ArrayList<>();
    public final ArrayList<Ripple> ripples = new ArrayList<>();
    public final ArrayList<ScalableNftView> nftViews = new ArrayList<>();
    public final AnimatedFloat cardDim = new AnimatedFloat(0);
    public final AnimatedFloat dimBg = new AnimatedFloat(0);
    public final AnimatedFloat shake = new AnimatedFloat(0);
    public final AnimatedFloat impactSpring = new AnimatedFloat(0);
    public final AnimatedFloat impactX = new AnimatedFloat(0);
    public final AnimatedFloat impactY = new AnimatedFloat(0);
    public final AnimatedFloat frameAlpha = new AnimatedFloat(0);
    public final AnimatedFloat highlightAlpha = new AnimatedFloat(0);
    public final RectF bounds = new RectF();
    public final Path targetPath = new Path();
    public final View nftGrid;
    public final View hintLayer;
    public TL_wallet.card cardData;
    public TransferItem highlighted;
    public TransferItem focusedItem;
    public TransferItem lastFocused;
    public ScalableNftView lastHighlightView;
    public ScanResultHolder hintView;
    public ScanResultHolder targetHint;
    public RectF hintTarget;
    /** The touch layer that lifts and drags the stickers; the drop hint shows while it carries one. */
    public CardRotationState roleHandler;
    public String selectedKey;
    public String pendingKey;
    public float scaleW = 1;
    public float scaleH = 1;
    public float cardRotX;
    public float cardRotY;
    public float focusAlpha = 1f;
    public float pulseTime;
    public long lastFrameTime;
    /**
     * Raised on each animated activate, so the sticker brought forward most recently has the
     * highest orderSeq.
     */
    public long orderCounter;
    public long stateCounter;
    public boolean busy;
    public boolean paused;
    public boolean locked;
    /**
     * When set, removing a sticker leaves the preferences untouched and canHint is false.
     */
    public boolean readOnly;
    public boolean shaking;
    public boolean highlightActive;
    public boolean dimActive;
    public boolean dimRequested;
    public boolean forceHint;
    public boolean hintEnabled = true;
    public boolean hintFast;
    public boolean hintShown;

    public WalletScene(Context context, CardView card, View nftGrid, View hintLayer, boolean readOnly) {
        super(context);
        this.card = card;
        this.nftGrid = nftGrid;
        this.hintLayer = hintLayer;
        this.readOnly = readOnly;
        this.prefs = ApplicationLoader.applicationContext.getSharedPreferences("walletscene", Context.MODE_PRIVATE);
        hintShown = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE).getBoolean("walletcardstickerhint", false);
        setWillNotDraw(false);
    }

    /**
     * IEEEremainder rounds the quotient to nearest, giving an angle in -180..180: 350 becomes -10,
     * 190 becomes -170, and 180 stays 180 because 0.5 rounds to even.
     */
    public static float wrap(float angle) {
        return (float) Math.IEEEremainder(angle, 360.0);
    }

    public static boolean isInteractive(TransferItem item) {
        // state is 0 until something such as placeSticker sets it, so unplaced or expired stickers
        // do not react.
        return item != null && item.state != 0 && !item.isExpired();
    }

    public static Object getPulseTarget(TransferItem item) {
        return item == null ? null : item.pulseSource;
    }

    public static void placeHint(ScanResultHolder hint, float x, float y) {
        // Anchors the hint's bottom centre at (x, y); this uses its measured size, so it only
        // works once the hint has been laid out.
        hint.setTranslationX(x - hint.getWidth() / 2f);
        hint.setTranslationY(y - hint.getHeight());
    }

    public static void setHintGravity(ScanResultHolder hint, int gravity) {
        // Gravity 1 pivots at the top edge; any other value pivots at the bottom.
        hint.setPivotY(gravity == 1 ? 0 : hint.getHeight());
    }

    public final boolean isReady() {
        return getWidth() > 0 && getHeight() > 0 && isAttachedToWindow();
    }

    public final boolean canHint() {
        return hintEnabled && !hintShown && !readOnly;
    }

    public final ScanResultHolder createHint(int resId, boolean top) {
        ScanResultHolder hint = new ScanResultHolder(this, (FrameLayout) hintLayer, top, resId);
        return hint;
    }

    public final void onHintFinished() {
        hintShown = true;
        hintView = null;
        targetHint = null;
    }

    public final float scale() {
        // The smaller side keeps stickers square. In a 300×200 scene the scale is 200, so a big
        // sticker is 64 px and a small one 40 px.
        return Math.min(scaleW, scaleH);
    }

    public final float sizeOf(TransferItem item) {
        return scale() * (item.big ? 0.32f : 0.2f);
    }

    public final RectF rectFor(TransferItem item) {
        // The base size is multiplied by the zoom, and the centre adds the drag offsets to the
        // position. A small sticker zoomed 1.5 in a 300×200 scene centred at (150, 100) is 60 px
        // wide, covering 120..180 by 70..130.
        float size = sizeOf(item) * item.scaleAnim.value;
        float x = item.xAnim.value + item.offsetX.value;
        float y = item.yAnim.value + item.offsetY.value;
        return new RectF(x - size / 2f, y - size / 2f, x + size / 2f, y + size / 2f);
    }

    public final float[] toScreen(float x, float y) {
        // getMatrix carries this view's translation, rotation and scale. Adding left and top then
        // gives the point in the parent's coordinates.
        float[] point = {x, y};
        getMatrix().mapPoints(point);
        point[0] += getLeft();
        point[1] += getTop();
        return point;
    }

    public final ScalableNftView viewFor(TransferItem item) {
        for (ScalableNftView view : nftViews) {
            // A linear scan over nftViews; it returns null when no view shows this key.
            if (view.nftItem != null && item.key.equals(view.nftItem.address)) {
                return view;
            }
        }
        return null;
    }

    public final boolean isVisibleView(ScalableNftView view) {
        return view != null && view.isAttachedToWindow() && view.getAlpha() > 0f;
    }

    public final TL_wallet.cardSticker findCardSticker(String key) {
        if (cardData != null && cardData.stickers != null) {
            for (TL_wallet.cardSticker sticker : cardData.stickers) {
                // The key is compared with the document id written as a decimal string. With no
                // card or no stickers the result is null.
                if (sticker.document != null && key.equals(String.valueOf(sticker.document.id))) {
                    return sticker;
                }
            }
        }
        return null;
    }

    /** Puts a sticker where the card says, in card coordinates (0..1) scaled to the scene. */
    public final void placeSticker(TransferItem item, TL_wallet.stickerCoordinates coordinates, boolean flipped) {
        item.flipped = flipped;
        // Position is scaled by the scene size, while zoom and rotation are copied unchanged.
        // Setting state to 1 makes the sticker interactive unless it has expired.
        item.xAnim.setValue((float) coordinates.x * scaleW);
        item.yAnim.setValue((float) coordinates.y * scaleH);
        item.scaleAnim.setValue((float) coordinates.zoom);
        item.rotAnim.setValue((float) coordinates.rotation);
        item.fadeAnim.setValue(1f);
        item.state = 1;
    }

    public final RectF createPulse(TransferItem item, float x, float y, boolean centered) {
        float size = sizeOf(item);
        // A square twice the sticker's base size around (x, y); the zoom and the centered flag are
        // not used.
        return new RectF(x - size, y - size, x + size, y + size);
    }

    /** Strength of the pulse towards the three edges of a picked sticker at a time in its 2 s cycle. */
    public final float[] directions(float time) {
        float[] result = new float[3];
        for (int i = 0; i < 3; i++) {
            // Each edge starts 0.2 s after the previous one and rises and falls over 0.8 s of the
            // 2 s cycle. At time 0.5 the strengths are about 0.92, 0.92 and 0.38. A negative time
            // leaves a negative remainder in Java, which counts as 0.
            float t = (time - i * 0.2f) % 2f;
            result[i] = t < 0 || t > 0.8f ? 0f : (float) Math.sin(t / 0.8f * Math.PI);
        }
        return result;
    }

    /** Makes a sticker the focused one; animated moves it to the front with a fresh order. */
    public final void activate(TransferItem item, boolean animated) {
        focusedItem = item;
        lastFocused = item;
        selectedKey = item.key;
        item.active = true;
        if (animated) {
            // Without animation, the sticker keeps its current order.
            item.orderSeq = ++orderCounter;
        }
        invalidate();
    }

    public final void removeSticker(TransferItem item) {
        items.remove(item.key);
        if (!readOnly) {
            prefs.edit().remove(item.key).apply();
        }
        if (highlighted == item) {
            highlighted = null;
        }
        invalidate();
    }

    public final void invalidateLayout() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clamped to at least 1 so that the scale, and with it every sticker size, stays positive
        // while the view has no size.
        scaleW = Math.max(1, w);
        scaleH = Math.max(1, h);
        bounds.set(0, 0, w, h);
    }
}
