/*
 * Draws, in onDraw, a gradient backdrop, a ring of picked emoji, the white card with its QR code,
 * title and caption, two badges and a rounded panel below the card. Animated values move through
 * approach, which eases each one toward a target and invalidates until it settles, so most setters
 * only set a target and invalidate. setBackdropIndex, setEmojiBackdrop and selectGift all end in
 * applyColors, which records the slot and index in slotState, drops the caches and runs
 * onThemeChanged. setPanelOpen and taps drive firstOverlayTarget, and onDraw posts onPanelChanged
 * whenever the panel's progress moves. release cancels the animators and detaches the emoji
 * drawables.
 */
package app.sharelink;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.AnimatedEmojiDrawable;

/**
 * The share-link card: the link as a QR code with the peer's title on a themed backdrop (default,
 * a server backdrop, a unique gift's colours, with picked emoji around it). It opens with a reveal,
 * can open a panel below the card for the theme picker, and shows the paid-messages fee badge and
 * the no-paid link when there is one.
 */
public final class ChatFragment extends View {
    /** Backdrop index of the default look (no server backdrop). */
    public static final int NO_BACKDROP_INDEX = Integer.MAX_VALUE;
    /** Marks drawn before the title: a public username, a phone number, a temporary link. */
    public static final String[] LABELS = {"@", "", "\u23F1 "};
    /** The QR image of the link drawn last, shared by all cards. */
    public static final HashMap<String, Bitmap> sharedData = new HashMap<>();
    /** At most this many emoji can be picked for a card. */
    public static final int MAX_PICKS = 12;

    /**
     * Top of the fallback gradient, and the QR and title tint, while theme is null.
     */
    private static final int DEFAULT_PRIMARY = 0xFF3A6EA5;
    /**
     * Bottom of the fallback gradient and the background colour while theme is null.
     */
    private static final int DEFAULT_SECONDARY = 0xFF1E2F48;

    public final int account;
    /**
     * Not final: setLinkExpires can replace it with the contact token's URL.
     */
    public String link;
    public final String title;
    public final boolean publicLink;
    /**
     * Runs after every applied theme and every setPanelOpen call.
     */
    public final Runnable onThemeChanged;

    /**
     * Null means the default look.
     */
    public ShareThemeColors theme;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint qrPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint captionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final RectF qrRect = new RectF();
    public final RectF cardRect = new RectF();
    public final RectF tmpRect = new RectF();

    /**
     * Keys take the form "c:" plus a document id, in pick order; picks holds only the keys whose
     * document was found, so it can be shorter.
     */
    public final ArrayList<String> avatarKeys = new ArrayList<>();
    public final ArrayList<TLRPC.Document> picks = new ArrayList<>();
    /**
     * One drawable per key, each with this view attached until release.
     */
    public final HashMap<String, AnimatedEmojiDrawable> avatarDrawables = new HashMap<>();
    public final ArrayList<TL_stars.TL_starGiftUnique> uniqueGifts = new ArrayList<>();
    /**
     * Theme animators still running, cancelled in release.
     */
    public final ArrayList<ValueAnimator> activeAnimations = new ArrayList<>();
    /**
     * Emptied on every theme change.
     */
    public final HashMap<Integer, Bitmap> slotCache = new HashMap<>();
    /** slot 0 default, 1 a backdrop (lastFrame its index), 2 a gift (lastFrame its index). */
    public final MediaSlotState slotState = new MediaSlotState();
    public Runnable onPicksChanged;
    /** Runs whenever the panel below the card moves. */
    public Runnable onPanelChanged;
    public boolean panelShown;
    /**
     * Finishes the running theme animation at once; applyColors runs it before starting another,
     * so two animators never drive themeProgress.
     */
    public Runnable pendingRunnable;

    /**
     * Index into uniqueGifts of the shown gift; -1 until one is picked.
     */
    public int giftIndex = -1;
    public float giftOriginX;
    public float giftOriginY;
    public long giftsOwner;
    public long themeGiftSavedId;
    public boolean themeChanging;
    public boolean animateIn;
    /**
     * themeProgress animates from startProgress to endProgress; both start at 1, so the first
     * theme applies without animation, and applyColors then zeroes startProgress so later themes
     * fade in from 0.
     */
    public float startProgress = 1f;
    public float endProgress = 1f;
    public float themeProgress = 1f;
    public ShareThemeColors previousTheme;
    public boolean themeEditable;

    /**
     * Drives the whole view's alpha and the card's 0.9 to 1 scale while animateReveal is set.
     */
    public float revealProgress = 1f;
    public boolean revealOpening = true;
    public boolean animateReveal = true;
    public boolean immediateOnOpen;

    /**
     * First overlay is the panel below the card (target 0 or 1 from setPanelOpen, eased in
     * onDraw); the second is the grow effect of a picked gift.
     */
    public float firstOverlayProgress;
    public float firstOverlayTarget;
    public float secondOverlayProgress;
    public float secondOverlayTarget;
    /**
     * Last target seen by syncOpenState, so it can tell when the target changes.
     */
    public float openFraction;
    /**
     * Copy of the panel's eased progress; layoutCard uses it to slide the card up.
     */
    public float progress;
    public boolean animatingOpen;
    public long openStartMillis;
    public long closeStartMillis;
    public float overlayAlpha;
    /**
     * At 1 the card is fully hidden; it eases toward fadeTarget from setScanHidden.
     */
    public float fadeAlpha;
    public float fadeTarget;

    public boolean temporaryLink;
    public boolean timerOnly;
    public int linkExpires;
    public String freeLink;
    public String freeLinkOverride;
    public int freeLinkIndex = -1;
    public long feeStars;
    public boolean showStarsBadge;
    public float badgeAlpha;
    public boolean badgeVisible = true;
    public boolean noPaidVisible;
    public float noPaidAlpha;
    /**
     * Scale of the check-mark badge around its own centre.
     */
    public float noPaidScaleX = 1f;
    public float noPaidScaleY = 1f;
    public boolean noPaidBadge;
    public float noPaidBadgeAlpha;

    public int headerColor;
    public int lastBaseColor = 1;
    /**
     * A ninth-size image of the backdrop; previewObject is a RenderNode recording it on API 29 and
     * up.
     */
    public Bitmap cachedBitmap;
    public Object previewObject;
    public int cachedColor;
    /**
     * -1 lies outside themeProgress's 0 to 1 range, so the first updatePreview always builds the
     * bitmap.
     */
    private float cachedProgress = -1f;

    public ChatFragment(Context context, int account, String link, String title, boolean publicLink, Runnable onThemeChanged) {
        super(context);
        this.account = account;
        this.link = link;
        this.title = title;
        this.publicLink = publicLink;
        this.onThemeChanged = onThemeChanged;
        titlePaint.setTypeface(AndroidUtilities.getBoldTypeface());
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(AndroidUtilities.dp(20));
        captionPaint.setTextAlign(Paint.Align.CENTER);
        captionPaint.setTextSize(AndroidUtilities.dp(13));
        cardPaint.setColor(Color.WHITE);
    }

    /** Saturation times sat, brightness times light and at least minLight, in HSV. */
    public static int adjustColor(float sat, float light, float minLight, int color) {
        // Worked case: saturation 0.8 with sat 0.5 gives 0.4; brightness 0.3 with light 2 gives
        // 0.6, and minLight 0.7 lifts it to 0.7. Alpha is kept.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(1f, hsv[1] * sat);
        hsv[2] = Math.max(minLight, Math.min(1f, hsv[2] * light));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** Ease-out with an overshoot of the given tension: 0 at t = 0, 1 at t = 1. */
    public static float ease(float t, float tension) {
        // With u = t - 1: t = 0 gives 1 - (tension + 1) + tension = 0, and t = 1 gives 1; tension
        // 0 reduces this to the cubic ease-out 1 + u³.
        float u = t - 1f;
        return 1f + (tension + 1f) * u * u * u + tension * u * u;
    }

    private static int blend(int a, int b, float t) {
        // The clamp keeps each channel between a and b; halfway between alpha 0 and 255 gives 127.
        t = Math.max(0f, Math.min(1f, t));
        return Color.argb((int) (Color.alpha(a) + (Color.alpha(b) - Color.alpha(a)) * t), (int) (Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * t), (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    private static ShareThemeColors colorsOf(TL_stars.starGiftAttributeBackdrop backdrop) {
        // The ORs make the colours opaque; the pattern keeps only its RGB and gets a fixed partial
        // alpha for each of the two pattern colours.
        int center = backdrop.center_color | 0xFF000000;
        int edge = backdrop.edge_color | 0xFF000000;
        int pattern = backdrop.pattern_color & 0xFFFFFF;
        return new ShareThemeColors(center, edge, 0x38000000 | pattern, 0x33000000 | pattern, edge, backdrop.text_color | 0xFF000000);
    }

    // ── Link ─────────────────────────────────────────────────────────────

    public String getCurrentLink() {
        // Precedence runs: override, then freeLink while the no-paid link is shown, then link.
        if (freeLinkOverride != null) {
            return freeLinkOverride;
        }
        return noPaidVisible && freeLink != null ? freeLink : link;
    }

    public void setFreeLink(String url) {
        // A null url clears freeLink but leaves noPaidVisible set; getCurrentLink then falls back
        // to link because freeLink is null.
        freeLink = url;
        if (url != null) {
            noPaidVisible = true;
            noPaidAlpha = 1f;
            // Hides the fee badge while the free link shows; setFeeStars also keeps it off while
            // noPaidVisible.
            showStarsBadge = false;
        }
        invalidate();
    }

    public void setTimerOnly(boolean value) {
        timerOnly = value;
        invalidate();
    }

    public void setTemporaryLink(boolean value) {
        temporaryLink = value;
        invalidate();
    }

    /** A new contact token: the card shows its link and counts down to its expiry. */
    public void setLinkExpires(int expires) {
        linkExpires = expires;
        // Only a temporary card takes the URL of the token read from AccountManager; otherwise
        // only the expiry changes.
        TLRPC.TL_exportedContactToken token = AccountManager.getInstance(account).i8;
        if (temporaryLink && token != null && token.url != null) {
            link = token.url;
        }
        invalidate();
    }

    public void setFeeStars(long stars) {
        feeStars = stars;
        showStarsBadge = stars > 0 && !noPaidVisible;
        invalidate();
    }

    public void setBadgeVisible(boolean visible) {
        badgeVisible = visible;
        invalidate();
    }

    // ── Reveal and panels ───────────────────────────────────────────────

    public void setReveal(float value) {
        revealProgress = value;
        // Opens the panel once the reveal completes, if setImmediateOnOpen asked for it and the
        // panel is not already targeted open; clearing the flag stops later reveals from reopening
        // it.
        if (value >= 1f && immediateOnOpen && themeEditable && firstOverlayTarget == 0f) {
            immediateOnOpen = false;
            setPanelOpen(true);
        }
        invalidate();
    }

    public void setRevealOpening(boolean opening) {
        revealOpening = opening;
    }

    public void setImmediateOnOpen(boolean value) {
        immediateOnOpen = value;
    }

    public void setThemeEditable(boolean editable) {
        themeEditable = editable;
    }

    public void setScanHidden(boolean hidden) {
        // onDraw eases fadeAlpha toward this value, so 1 fades the card out.
        fadeTarget = hidden ? 1f : 0f;
        invalidate();
    }

    public void setOnPicksChanged(Runnable listener) {
        onPicksChanged = listener;
    }

    public void setInstantTheme(boolean instant) {
        animateIn = instant;
    }

    public void setGiftsOwner(long peerId) {
        giftsOwner = peerId;
    }

    public void setPanelOpen(boolean open) {
        // Only the target is set here; onDraw eases firstOverlayProgress toward it.
        firstOverlayTarget = open ? 1f : 0f;
        syncOpenState();
        if (onThemeChanged != null) {
            onThemeChanged.run();
        }
        invalidate();
    }

    /** Follows the panel's target, also when it is set directly (as by back). */
    private void syncOpenState() {
        // Acts only on a change, so onDraw can call it every frame and each transition is
        // timestamped once.
        if (openFraction != firstOverlayTarget) {
            openFraction = firstOverlayTarget;
            // Opening and closing stamp separate start times; onDraw clears animatingOpen when
            // progress reaches 1.
            animatingOpen = openFraction > 0f;
            if (animatingOpen) {
                openStartMillis = AnimationUtils.currentAnimationTimeMillis();
            } else {
                closeStartMillis = AnimationUtils.currentAnimationTimeMillis();
            }
        }
    }

    /** While the panel opens, how far the card has slid; -1 otherwise. */
    public float getSlideOffset() {
        return animatingOpen ? progress : -1f;
    }

    public float getContentTop() {
        // The layout depends on the current size and the panel progress, so each getter recomputes
        // it before reading cardRect.
        layoutCard();
        return cardRect.top;
    }

    public float getContentHeight() {
        layoutCard();
        return cardRect.height();
    }

    public float getTopOffset() {
        return getPanelTop();
    }

    public float getPanelTop() {
        layoutCard();
        // The panel runs from 16dp below the card to 16dp above the view's bottom; onDraw insets
        // it 10dp at each side.
        return cardRect.bottom + AndroidUtilities.dp(16);
    }

    public float getPanelBottom() {
        return getHeight() - AndroidUtilities.dp(16);
    }

    // ── Theme ───────────────────────────────────────────────────────────

    public int getThemeColor() {
        return theme != null ? theme.primary : DEFAULT_PRIMARY;
    }

    public int getBackgroundColor() {
        return theme != null ? theme.backgroundColor : DEFAULT_SECONDARY;
    }

    public int getThemeBackdropIndex() {
        // When slot is 1, lastFrame holds the backdrop index.
        return slotState.slot == 1 ? slotState.lastFrame : NO_BACKDROP_INDEX;
    }

    public TL_stars.StarGift getThemeGift() {
        // The bounds check guards against uniqueGifts changing after the selection.
        return slotState.slot == 2 && giftIndex >= 0 && giftIndex < uniqueGifts.size() ? uniqueGifts.get(giftIndex) : null;
    }

    public long getThemeGiftSavedId() {
        return themeGiftSavedId;
    }

    public ArrayList<TLRPC.Reaction> getPickedEmoji() {
        ArrayList<TLRPC.Reaction> result = new ArrayList<>();
        for (TLRPC.Document document : picks) {
            // Each pick becomes a custom-emoji reaction by document id; keys whose document was
            // not found are absent from picks, so they are not returned.
            TLRPC.TL_reactionCustomEmoji reaction = new TLRPC.TL_reactionCustomEmoji();
            reaction.document_id = document.id;
            result.add(reaction);
        }
        return result;
    }

    private void applyColors(ShareThemeColors colors, int slot, int index) {
        // Ends any earlier theme animation before the new one starts.
        if (pendingRunnable != null) {
            pendingRunnable.run();
        }
        // Keeping the old theme lets drawBackdrop blend from it to the new one while themeProgress
        // < 1.
        previousTheme = theme;
        theme = colors;
        slotState.slot = slot;
        slotState.lastFrame = index;
        // Dropping the caches makes updatePreview rebuild them in the new colours.
        slotCache.clear();
        cachedBitmap = null;
        previewObject = null;
        // No animation in instant mode, or when there is nothing to animate, as on the first call
        // (1 to 1); later calls run from 0 to endProgress over 320 ms.
        if (animateIn || startProgress >= endProgress) {
            themeProgress = 1f;
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(startProgress, endProgress);
            animator.setDuration(320);
            animator.addUpdateListener(a -> {
                themeProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            // Snaps the animation to its end; it clears itself, and onAnimationEnd clears it too
            // when the animation ends on its own.
            pendingRunnable = () -> {
                animator.cancel();
                activeAnimations.remove(animator);
                themeProgress = 1f;
                pendingRunnable = null;
            };
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator a) {
                    activeAnimations.remove(animator);
                    pendingRunnable = null;
                }
            });
            activeAnimations.add(animator);
            animator.start();
        }
        startProgress = 0f;
        if (onThemeChanged != null) {
            onThemeChanged.run();
        }
        invalidate();
    }

    public void setBackdropIndex(int index) {
        TL_stars.starGiftAttributeBackdrop[] backdrops = BackdropCatalog.backdrops;
        // NO_BACKDROP_INDEX, an unloaded catalog or an out-of-range index all fall back to the
        // default look (slot 0, index -1).
        if (index != NO_BACKDROP_INDEX && backdrops != null && index >= 0 && index < backdrops.length) {
            applyColors(colorsOf(backdrops[index]), 1, index);
        } else {
            applyColors(null, 0, -1);
        }
    }

    /** A theme of a backdrop (by id) and picked emoji, as the server or the user set it. */
    public void setEmojiBackdrop(long backdropId, ArrayList<TLRPC.Reaction> emojis, boolean hasBackdrop) {
        avatarKeys.clear();
        if (emojis != null) {
            for (TLRPC.Reaction reaction : emojis) {
                if (reaction instanceof TLRPC.TL_reactionCustomEmoji) {
                    // Only custom-emoji reactions are kept, each keyed "c:" plus its document id;
                    // other reactions are dropped.
                    avatarKeys.add("c:" + ((TLRPC.TL_reactionCustomEmoji) reaction).document_id);
                }
            }
        }
        resolvePicks();
        int index = NO_BACKDROP_INDEX;
        long[] ids = BackdropCatalog.ids;
        // Linear search; an unmatched id, hasBackdrop false or an unloaded catalog all leave
        // NO_BACKDROP_INDEX, which gives the default look.
        for (int i = 0; hasBackdrop && ids != null && i < ids.length; i++) {
            if (ids[i] == backdropId) {
                index = i;
                break;
            }
        }
        setBackdropIndex(index);
    }

    /** Shows the unique gift at index as the card's theme, animating from x, y. */
    public void selectGift(float x, float y, int index) {
        if (index < 0 || index >= uniqueGifts.size()) {
            return;
        }
        giftIndex = index;
        ShareThemeColors colors = null;
        // The last backdrop attribute wins; a gift with none leaves colours null, which gives the
        // default colours while slot stays 2.
        for (TL_stars.StarGiftAttribute attribute : uniqueGifts.get(index).attributes) {
            if (attribute instanceof TL_stars.starGiftAttributeBackdrop) {
                colors = colorsOf((TL_stars.starGiftAttributeBackdrop) attribute);
            }
        }
        // The grow effect starts only on a plain pick, not while themeChanging or in instant mode.
        if (!themeChanging && !animateIn) {
            secondOverlayTarget = 1f;
            giftOriginX = x;
            giftOriginY = y;
        }
        applyColors(colors, 2, index);
    }

    // ── Picks ───────────────────────────────────────────────────────────

    private void resolvePicks() {
        picks.clear();
        for (String key : avatarKeys) {
            TLRPC.Document document = documentOf(key);
            if (document != null) {
                picks.add(document);
            }
        }
    }

    private TLRPC.Document documentOf(String key) {
        // Only "c:" keys resolve; a malformed id such as "c:abc" throws NumberFormatException and
        // yields null.
        if (key == null || !key.startsWith("c:")) {
            return null;
        }
        try {
            return AnimatedEmojiDrawable.findDocument(account, Long.parseLong(key.substring(2)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The picks changed by the user: the card follows them and the change is reported. */
    public void updateAvatarList() {
        resolvePicks();
        if (onPicksChanged != null) {
            onPicksChanged.run();
        }
    }

    public void refreshUi() {
        cachedBitmap = null;
        invalidate();
    }

    public Drawable getAvatarDrawable(String key) {
        AnimatedEmojiDrawable drawable = avatarDrawables.get(key);
        if (drawable == null) {
            TLRPC.Document document = documentOf(key);
            if (document == null) {
                return null;
            }
            // Created once per key and attached to this view so it can animate; release detaches
            // it.
            drawable = AnimatedEmojiDrawable.make(account, 2, document);
            drawable.addView(this);
            avatarDrawables.put(key, drawable);
        }
        return drawable;
    }

    // ── Drawing ─────────────────────────────────────────────────────────

    private void layoutCard() {
        float width = getWidth();
        float height = getHeight();
        // Card width is the view width minus 64dp, capped at 300dp; the QR is 56dp narrower and
        // the card adds 104dp for text. At density 3 with a 1080px view: min(888, 900) = 888, QR
        // 720, height 1032.
        float cardWidth = Math.min(width - AndroidUtilities.dp(64), AndroidUtilities.dp(300));
        float qr = cardWidth - AndroidUtilities.dp(56);
        float cardHeight = qr + AndroidUtilities.dp(28 + 76);
        float centered = (height - cardHeight) / 2f;
        float raised = AndroidUtilities.statusBarHeight + AndroidUtilities.dp(48);
        // Progress 0 keeps the card vertically centred and 1 raises it to status bar plus 48dp;
        // the clamp stops any overshoot.
        float top = centered + (raised - centered) * Math.max(0f, Math.min(1f, progress));
        cardRect.set((width - cardWidth) / 2f, top, (width + cardWidth) / 2f, top + cardHeight);
        qrRect.set(cardRect.left + AndroidUtilities.dp(28), cardRect.top + AndroidUtilities.dp(28), cardRect.right - AndroidUtilities.dp(28), cardRect.top + AndroidUtilities.dp(28) + qr);
    }

    private Bitmap qrFor(String text, int size) {
        if (text == null || size <= 0) {
            return null;
        }
        // The key holds both text and size, so a new size re-encodes the same link.
        String key = text + "#" + size;
        Bitmap bitmap = sharedData.get(key);
        if (bitmap == null) {
            try {
                HashMap<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.MARGIN, 0);
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        // Set modules are black and the rest transparent, so the SRC_IN filter in
                        // drawCard recolours only the modules.
                        pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT;
                    }
                }
                bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
                // Clearing before the put keeps at most one QR bitmap in the shared map.
                sharedData.clear();
                sharedData.put(key, bitmap);
            } catch (Exception e) {
                FileLog.error(e);
                // On an encoding failure the error is logged and the card is drawn without a QR
                // code.
                return null;
            }
        }
        return bitmap;
    }

    private void drawBackdrop(Canvas canvas, float width, float height) {
        ShareThemeColors colors = theme;
        int top = colors != null ? colors.primary : DEFAULT_PRIMARY;
        int bottom = colors != null ? colors.secondary : DEFAULT_SECONDARY;
        if (previousTheme != null && themeProgress < 1f) {
            top = blend(previousTheme.primary, top, themeProgress);
            bottom = blend(previousTheme.secondary, bottom, themeProgress);
        }
        // The max keeps the gradient span at least one pixel.
        fillPaint.setShader(new LinearGradient(0, 0, 0, Math.max(1f, height), top, bottom, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, fillPaint);
        fillPaint.setShader(null);
    }

    /** The card alone: white, the QR code in the theme colour, the title and link under it. */
    private void drawCard(Canvas canvas, RectF card, RectF qr) {
        float radius = AndroidUtilities.dp(28);
        canvas.drawRoundRect(card, radius, radius, cardPaint);
        String current = getCurrentLink();
        Bitmap bitmap = qrFor(current, Math.max(1, (int) qr.width()));
        if (bitmap != null) {
            qrPaint.setColorFilter(new android.graphics.PorterDuffColorFilter(getThemeColor(), android.graphics.PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, qr, qrPaint);
        }
        // Index into LABELS: 2 for temporary, 0 for public, 1 otherwise; temporary wins over
        // public.
        int kind = temporaryLink ? 2 : publicLink ? 0 : 1;
        // An empty title gives an empty line with no label.
        String text = TextUtils.isEmpty(title) ? "" : LABELS[kind] + title;
        titlePaint.setColor(getThemeColor());
        canvas.drawText(TextUtils.ellipsize(text, titlePaint, card.width() - AndroidUtilities.dp(32), TextUtils.TruncateAt.END).toString(),
                card.centerX(), qr.bottom + AndroidUtilities.dp(40), titlePaint);
        String caption;
        if (temporaryLink && linkExpires > 0) {
            // Seconds left, clamped at 0; e.g. 125 left shows as 2:05.
            long left = Math.max(0, linkExpires - System.currentTimeMillis() / 1000);
            caption = String.format(java.util.Locale.US, "%d:%02d", left / 60, left % 60);
            if (left > 0) {
                // Redraws every second while counting down and stops once the count reaches 0.
                postInvalidateDelayed(1000);
            }
        } else {
            caption = timerOnly || current == null ? "" : current.replaceFirst("^https://", "");
        }
        captionPaint.setColor(0x99000000);
        canvas.drawText(TextUtils.ellipsize(caption, captionPaint, card.width() - AndroidUtilities.dp(32), TextUtils.TruncateAt.MIDDLE).toString(),
                card.centerX(), qr.bottom + AndroidUtilities.dp(64), captionPaint);
    }

    public boolean supportsCanvas(Canvas canvas) {
        return canvas.isHardwareAccelerated() && previewObject != null;
    }

    /** Draws a ninth-size copy of the backdrop stretched over the whole card. */
    public void drawCachedBitmap(Canvas canvas, Bitmap bitmap) {
        canvas.save();
        // The bitmap from updatePreview is a ninth of the view's size, so scaling by 9 stretches
        // it over the view.
        canvas.scale(9f, 9f);
        qrPaint.setColorFilter(null);
        canvas.drawBitmap(bitmap, 0, 0, qrPaint);
        canvas.restore();
    }

    private void updatePreview(Canvas canvas) {
        // The max keeps the bitmap at least 1×1 for views smaller than 9px.
        int width = Math.max(1, getWidth() / 9);
        int height = Math.max(1, getHeight() / 9);
        int color = getThemeColor();
        // Rebuilt when the colour, theme progress or size changes, so it is rebuilt every frame
        // during a theme animation.
        if (cachedBitmap == null || cachedColor != color || cachedProgress != themeProgress || cachedBitmap.getWidth() != width || cachedBitmap.getHeight() != height) {
            cachedColor = color;
            cachedProgress = themeProgress;
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawBackdrop(new Canvas(cachedBitmap), width, height);
            // Drops the stale node so it is re-recorded from the new bitmap.
            previewObject = null;
        }
        // RenderNode needs API 29 and is recorded only for hardware canvases.
        if (previewObject == null && canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT >= 29) {
            RenderNode node = new RenderNode("share-card-backdrop");
            node.setPosition(0, 0, width, height);
            Canvas recording = node.beginRecording();
            recording.drawBitmap(cachedBitmap, 0, 0, null);
            node.endRecording();
            previewObject = node;
        }
    }

    private float approach(float value, float target) {
        // Within 0.01 the value snaps to its target and stops invalidating; otherwise it covers
        // 20% of the gap per frame, e.g. 0 toward 1 gives 0.2, 0.36, 0.488.
        if (Math.abs(value - target) < 0.01f) {
            return target;
        }
        invalidate();
        return value + (target - value) * 0.2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Catches targets set directly, without setPanelOpen.
        syncOpenState();
        float panel = firstOverlayProgress;
        firstOverlayProgress = approach(firstOverlayProgress, firstOverlayTarget);
        progress = firstOverlayProgress;
        // Posted so the listener runs after this draw pass, and only when the panel's progress
        // moved this frame.
        if (panel != firstOverlayProgress && onPanelChanged != null) {
            post(onPanelChanged);
        }
        // approach snaps to exactly 1, so the open animation ends here.
        if (animatingOpen && progress >= 1f) {
            animatingOpen = false;
        }
        secondOverlayProgress = approach(secondOverlayProgress, secondOverlayTarget);
        fadeAlpha = approach(fadeAlpha, fadeTarget);
        // The fee badge fades in only when visible and showStarsBadge is set; the latter requires
        // a positive fee and no no-paid link.
        badgeAlpha = approach(badgeAlpha, badgeVisible && showStarsBadge ? 1f : 0f);
        noPaidBadgeAlpha = approach(noPaidBadgeAlpha, noPaidBadge || noPaidVisible ? 1f : 0f);
        float reveal = animateReveal ? Math.max(0f, Math.min(1f, revealProgress)) : 1f;
        updatePreview(canvas);
        // The whole view draws in one layer whose alpha follows the reveal; 0.5 gives 127.
        int layer = canvas.saveLayerAlpha(0, 0, width, height, (int) (255 * reveal));
        drawBackdrop(canvas, width, height);
        layoutCard();
        // Picked emoji ring the card.
        float step = (float) (Math.PI * 2 / Math.max(1, avatarKeys.size()));
        float size = AndroidUtilities.dp(36);
        for (int i = 0; i < avatarKeys.size(); i++) {
            Drawable drawable = getAvatarDrawable(avatarKeys.get(i));
            if (drawable != null) {
                double angle = step * i - Math.PI / 2;
                float cx = cardRect.centerX() + (float) Math.cos(angle) * (cardRect.width() / 2f + size);
                float cy = cardRect.centerY() + (float) Math.sin(angle) * (cardRect.height() / 2f + size);
                drawable.setBounds((int) (cx - size / 2), (int) (cy - size / 2), (int) (cx + size / 2), (int) (cy + size / 2));
                drawable.draw(canvas);
            }
        }
        float cardAlpha = 1f - fadeAlpha;
        if (cardAlpha > 0f) {
            canvas.save();
            // Grows from 0.9 at reveal 0 to 1 at reveal 1.
            float scale = 0.9f + 0.1f * reveal;
            canvas.scale(scale, scale, cardRect.centerX(), cardRect.centerY());
            // A picked gift grows the card a little from where it was picked.
            float grow = 1f + 0.06f * secondOverlayProgress;
            canvas.scale(grow, grow, giftOriginX, giftOriginY);
            // One layer fades the card and both badges together by 1 - fadeAlpha.
            int cardLayer = canvas.saveLayerAlpha(cardRect, (int) (255 * cardAlpha));
            drawCard(canvas, cardRect, qrRect);
            if (badgeAlpha > 0f && feeStars > 0) {
                captionPaint.setColor(blend(Color.TRANSPARENT, getThemeColor(), badgeAlpha));
                canvas.drawText("\u2605 " + feeStars, cardRect.centerX(), cardRect.top + AndroidUtilities.dp(20), captionPaint);
            }
            if (noPaidBadgeAlpha > 0f) {
                canvas.save();
                canvas.scale(noPaidScaleX, noPaidScaleY, cardRect.centerX(), cardRect.top + AndroidUtilities.dp(16));
                // The check's alpha is scaled by noPaidAlpha, with negative values clamped to 0.
                captionPaint.setColor(blend(Color.TRANSPARENT, 0xFF3CB371, noPaidBadgeAlpha * Math.max(noPaidAlpha, 0f)));
                canvas.drawText("\u2713", cardRect.centerX(), cardRect.top + AndroidUtilities.dp(20), captionPaint);
                canvas.restore();
            }
            canvas.restoreToCount(cardLayer);
            canvas.restore();
        }
        if (firstOverlayProgress > 0f) {
            ShareThemeColors colors = theme;
            fillPaint.setColor(colors != null ? colors.surface : 0x33FFFFFF);
            // Panel alpha is the surface colour's own alpha times the panel progress.
            fillPaint.setAlpha((int) (Color.alpha(fillPaint.getColor()) * firstOverlayProgress));
            tmpRect.set(AndroidUtilities.dp(10), getPanelTop(), width - AndroidUtilities.dp(10), getPanelBottom());
            canvas.drawRoundRect(tmpRect, AndroidUtilities.dp(20), AndroidUtilities.dp(20), fillPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Consuming the down event is what delivers the up event here.
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // After a gift pick the first tap only shrinks the grow effect; after that, a tap on
            // the card toggles the panel when editable, and a tap above the open panel closes it.
            if (secondOverlayTarget > 0f) {
                secondOverlayTarget = 0f;
                invalidate();
            } else if (themeEditable && cardRect.contains(event.getX(), event.getY())) {
                setPanelOpen(firstOverlayTarget == 0f);
            } else if (firstOverlayTarget > 0f && event.getY() < getPanelTop()) {
                setPanelOpen(false);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The card as an image of twice its size, for sharing or saving; null before layout. */
    public Bitmap exportBitmap() {
        // Returns null before layout (width 0) or when there is no link.
        if (getWidth() == 0 || getCurrentLink() == null) {
            return null;
        }
        layoutCard();
        float scale = 2f;
        RectF card = new RectF(0, 0, cardRect.width(), cardRect.height());
        // Moves the QR rect to the card's own origin.
        RectF qr = new RectF(qrRect.left - cardRect.left, qrRect.top - cardRect.top, qrRect.right - cardRect.left, qrRect.bottom - cardRect.top);
        // Twice the card's size, holding only the backdrop and the card: no emoji, badges or
        // panel.
        Bitmap bitmap = Bitmap.createBitmap((int) (card.width() * scale), (int) (card.height() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        drawBackdrop(canvas, card.width(), card.height());
        drawCard(canvas, card, qr);
        return bitmap;
    }

    public void release() {
        // Iterates over a copy because cancelling fires onAnimationEnd, whose listener removes the
        // animator from activeAnimations.
        for (ValueAnimator animator : new ArrayList<>(activeAnimations)) {
            animator.cancel();
        }
        activeAnimations.clear();
        for (AnimatedEmojiDrawable drawable : avatarDrawables.values()) {
            // Detaches this view from each drawable it was attached to in getAvatarDrawable.
            drawable.removeView(this);
        }
        avatarDrawables.clear();
        cachedBitmap = null;
        previewObject = null;
    }
}
