/*
 * Mode-dispatched consumer whose meaning depends on the int chosen at construction. Modes 0 to 3
 * take an asynchronous result and post a DispatchTask to the UI thread, with the fragment, the
 * captured values and a distinct action code. The default mode is a Canvas callback for
 * ShareLinkFragment. On each draw it derives the theme view's open or close timing and updates the
 * overlay's scale, alpha and pivot. It then masks the overlay with gradient paints and staggers a
 * per-row scale on every StickerView child. All drawing state (paints, matrix, gradients, scratch
 * arrays) belongs to the fragment and is reused between frames.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AnimationUtils;


import java.util.function.Consumer;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.CellAnimator;

import app.dispatch.DispatchTask;
import app.sharelink.AvatarStackView;
import app.sharelink.ChatFragment;
import app.sharelink.OverlayLayout;
import app.sharelink.SectionTabs;
import app.sharelink.ShareLinkFragment;
import app.sharelink.ShareThemeRecyclerView;
import app.sharelink.StickerView;

/**
 * The meaning of target, firstArg and secondArg depends on mode, and accept casts them to
 * mode-specific types, so the constructor arguments must match the mode or a ClassCastException
 * follows.
 */
public final class ListAnimationConsumer implements Consumer {
    public final int mode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ListAnimationConsumer(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.target = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
    }

    @Override
    public final void accept(Object obj) {
        // The incoming obj is cast per mode as well: Boolean for modes 0 and 3, JSONObject for 1,
        // Exception for 2 and Canvas for the default.
        switch (this.mode) {
            case 0:
                SecretChatFragment secretChatFragment = (SecretChatFragment) this.target;
                String text = (String) this.firstArg;
                ResultPoster resultPoster = (ResultPoster) this.secondArg;
                Boolean result = (Boolean) obj;
                // Mode 0 posts through AndroidUtilities.runOnUIThread, while modes 1 to 3 use the
                // fragment's own runOnUiThread. The last DispatchTask argument selects the action.
                AndroidUtilities.runOnUIThread(new DispatchTask(secretChatFragment, result, text, resultPoster, 16));
                return;
            case 1:
                ContactsSyncFragment controller = (ContactsSyncFragment) this.target;
                String key = (String) this.firstArg;
                Activity activity = (Activity) this.secondArg;
                JSONObject json = (JSONObject) obj;
                controller.runOnUiThread(new DispatchTask(controller, key, json, activity, 18));
                return;
            case 2:
                ContactsSyncFragment errorController = (ContactsSyncFragment) this.target;
                String firstValue = (String) this.firstArg;
                String secondValue = (String) this.secondArg;
                Exception exception = (Exception) obj;
                errorController.runOnUiThread(new DispatchTask(errorController, exception, firstValue, secondValue, 19));
                return;
            case 3:
                ContactsSyncFragment clickController = (ContactsSyncFragment) this.target;
                AlertDialog clickableView = (AlertDialog) this.firstArg;
                Activity hostActivity = (Activity) this.secondArg;
                Boolean checked = (Boolean) obj;
                clickController.runOnUiThread(new DispatchTask(clickController, clickableView, checked, hostActivity, 20));
                return;
            // This branch receives a Canvas, so it runs during drawing, and every view change
            // below takes effect on this frame or, through the invalidations, on the next.
            default:
                ShareLinkFragment fragment = (ShareLinkFragment) this.target;
                OverlayLayout overlayLayout = (OverlayLayout) this.firstArg;
                View sectionTabs = (SectionTabs) this.secondArg;
                Canvas canvas = (Canvas) obj;
                // These locals alias buffers and paints owned by the fragment, so they are reused
                // across frames rather than created on each draw.
                final int[] tmpLocationB = fragment.tmpLocationB;
                final int[] tmpLocationA = fragment.tmpLocationA;
                final float[] tabsFractions = fragment.tabsFractions;
                final RectF cardBounds = fragment.cardBounds;
                final RectF clipBounds = fragment.clipBounds;
                final Paint strokePaint = fragment.strokePaint;
                final Paint fillPaint = fragment.fillPaint;
                final int[] windowLocation = fragment.windowLocation;
                final Paint dimPaint = fragment.dimPaint;
                final int[] location = fragment.location;
                final Paint shadowPaint = fragment.shadowPaint;
                final Matrix matrix = fragment.shaderMatrix;
                if (overlayLayout.isVerticalScrollBarEnabled()) {
                    overlayLayout.setVerticalScrollBarEnabled(false);
                }
                // ignoreRevealEnd acts as a one-shot flag, so headerView's scroll bars are
                // disabled only the first time a headerView is present.
                if (!fragment.ignoreRevealEnd) {
                    ShareThemeRecyclerView headerView = fragment.headerView;
                    if (headerView != null) {
                        fragment.ignoreRevealEnd = true;
                        ShareLinkFragment.disableScrollBars(headerView);
                    }
                }
                // Nothing further is drawn until headerView exists and lastAlpha is a number.
                // lastAlpha is then used as a vertical position relative to headerView (the anchor
                // for the fade and the pivot).
                if (fragment.headerView != null && !Float.isNaN(fragment.lastAlpha)) {
                    ChatFragment themeView = fragment.themeView;
                    // Negative while closing, 0..1 while opening
                    float revealTime;
                    // Closing (openFraction below 0.5) divides the time since closeStartMillis by
                    // 150 ms, negates it and subtracts 0.0001 so the value is strictly negative
                    // even at zero elapsed time: 75 ms gives -0.5001. Opening while animating
                    // divides by 470 ms, so 235 ms gives 0.5. Open but not animating gives 0, and
                    // a missing themeView gives 1.
                    if (themeView != null) {
                        if (themeView.openFraction < 0.5f) {
                            revealTime = -Utilities.clamp01((AnimationUtils.currentAnimationTimeMillis() - themeView.closeStartMillis) / 150.0f)
                                    - 0.0001f;
                        } else if (!themeView.animatingOpen) {
                            revealTime = 0.0f;
                        } else {
                            revealTime = Utilities.clamp01((AnimationUtils.currentAnimationTimeMillis() - themeView.openStartMillis) / 470.0f);
                        }
                    } else {
                        revealTime = 1.0f;
                    }
                    ChatFragment currentThemeView = fragment.themeView;
                    // opened needs openFraction strictly above 0.5, so exactly 0.5 takes the
                    // opening timing branch above yet counts as not opened.
                    boolean opened = currentThemeView != null && currentThemeView.openFraction > 0.5f;
                    float progress;
                    if (currentThemeView != null) {
                        progress = Utilities.clamp01(currentThemeView.progress);
                    } else {
                        progress = 1.0f;
                    }
                    float inverse = 1.0f - progress;
                    float eased = CellAnimator.interpolate(inverse, inverse, inverse, 1.0f);
                    // -1 marks "no slide" so the scale branch below falls through to the
                    // progress-based cases.
                    float slideOffset = opened ? fragment.themeView.getSlideOffset() : -1.0f;
                    float overlayScale;
                    // A slide maps a cubic ease-out into 0.75..1. For example, slideOffset 0.5
                    // gives remaining 0.5 and 1 - 0.125 = 0.875, so the scale is 0.875 * 0.25 +
                    // 0.75 = 0.96875.
                    if (slideOffset >= 0.0f) {
                        float remaining = 1.0f - slideOffset;
                        overlayScale = (1.0f - remaining * remaining * remaining) * 0.25f + 0.75f;
                    } else if (progress >= 0.999f) {
                        overlayScale = 1.0f;
                    } else {
                        overlayScale = Math.max(overlayLayout.getScaleX(), 0.25f * eased + 0.75f);
                    }
                    // When opened, alpha reaches 1 after the first 55% of progress, so progress
                    // 0.275 gives alpha 0.5.
                    float overlayAlpha = opened ? Math.min(1.0f, progress / 0.55f) : 1.0f;
                    // Invalidating themeView while the slide is between 0 and 1, and the overlay
                    // while it is scaled down, keeps frames coming until the animation settles.
                    if (slideOffset >= 0.0f && slideOffset < 1.0f) {
                        fragment.themeView.invalidate();
                    }
                    if (overlayScale < 1.0f) {
                        overlayLayout.postInvalidateOnAnimation();
                    }
                    // The loop adds up getTop() while walking the parents until headerView, which
                    // gives the overlay's vertical offset inside headerView. The pivot is the
                    // anchor expressed in overlay coordinates, clamped to [0, height], so the
                    // scale grows out from the anchor line.
                    if (overlayLayout.getScaleX() != overlayScale) {
                        float offsetTop = 0.0f;
                        View view = overlayLayout;
                        while (view != null && view != fragment.headerView && (view.getParent() instanceof View)) {
                            offsetTop += (float) view.getTop();
                            view = (View) view.getParent();
                        }
                        float pivotY = Float.isNaN(fragment.lastAlpha) ? (float) overlayLayout.getHeight() : Math.max(0.0f, Math.min((float) overlayLayout.getHeight(), fragment.lastAlpha - offsetTop));
                        overlayLayout.setPivotX(((float) overlayLayout.getWidth()) / 2.0f);
                        overlayLayout.setPivotY(pivotY);
                        overlayLayout.setScaleX(overlayScale);
                        overlayLayout.setScaleY(overlayScale);
                    }
                    if (overlayLayout.getAlpha() != overlayAlpha) {
                        overlayLayout.setAlpha(overlayAlpha);
                    }
                    // overlayTop is the overlay's on-screen distance below headerView's top, and
                    // it is negative when the overlay is scrolled above it.
                    overlayLayout.getLocationOnScreen(location);
                    fragment.headerView.getLocationOnScreen(windowLocation);
                    float overlayTop = (float) (location[1] - windowLocation[1]);
                    // Scales at or below 0.01 are treated as 1 to avoid dividing by near-zero
                    // values below.
                    float scaleY = overlayLayout.getScaleY() > 0.01f ? overlayLayout.getScaleY() : 1.0f;
                    float width = (float) overlayLayout.getWidth();
                    // The null check on fadeOutGradient gates all the shader and xfermode setup,
                    // so it happens once. DST_IN keeps what is already drawn only where the
                    // gradient is opaque, while DST_OUT on shadowPaint erases where it paints.
                    if (fragment.fadeOutGradient == null) {
                        fragment.fadeOutGradient = ShareLinkFragment.buildFadeGradient(false);
                        fillPaint.setShader(fragment.fadeOutGradient);
                        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        fragment.fadeInGradient = ShareLinkFragment.buildFadeGradient(true);
                        strokePaint.setShader(fragment.fadeInGradient);
                        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    }
                    sectionTabs.getLocationOnScreen(location);
                    float tabsTop = (float) (location[1] - windowLocation[1]);
                    // The tabs' top is converted into the overlay's unscaled coordinates. For
                    // example, tabsTop 300, overlayTop 100 and scaleY 0.8 give clipTop 250.
                    // clipBottom adds the tabs' height plus 12 dp, also divided by scaleY.
                    float clipTop = (tabsTop - overlayTop) / scaleY;
                    int tabsHeight = sectionTabs.getHeight();
                    float clipBottom = (AndroidUtilities.dp(12.0f) + tabsHeight) / scaleY + clipTop;
                    AvatarStackView avatarStack = fragment.headerOverlay;
                    if (avatarStack != null) {
                        // The avatar stack's clip edge is the tabs' bottom minus sideInset in
                        // headerView coordinates, and it is invalidated only when that value
                        // changes.
                        float stackClipTop = (tabsTop + ((float) sectionTabs.getHeight())) - fragment.sideInset;
                        if (avatarStack.clipTop != stackClipTop) {
                            avatarStack.clipTop = stackClipTop;
                            avatarStack.invalidate();
                        }
                    }
                    int[] tabsLocation = fragment.tmpA;
                    sectionTabs.getLocationOnScreen(tabsLocation);
                    int[] overlayLocation = fragment.tmpB;
                    overlayLayout.getLocationOnScreen(overlayLocation);
                    // Horizontal offset of the tabs inside the overlay, divided by the current
                    // scaleX so it matches the overlay's unscaled canvas.
                    float tabsLeft = ((float) (tabsLocation[0] - overlayLocation[0])) / overlayLayout.getScaleX();
                    // The pill is inset horizontally by topInset on both sides, at the top by
                    // bottomInset and at the bottom by sideInset, each divided by scaleY and
                    // shifted into the tabs' position.
                    clipBounds.set(fragment.topInset / scaleY + tabsLeft, fragment.bottomInset / scaleY + clipTop, (sectionTabs.getWidth() - fragment.topInset) / scaleY + tabsLeft, (sectionTabs.getHeight() - fragment.sideInset) / scaleY + clipTop);
                    shadowPaint.setAlpha(255);
                    // At full alpha through DST_OUT, this cuts a pill with a radius of half its
                    // height out of the overlay behind the tabs.
                    canvas.drawRoundRect(clipBounds, clipBounds.height() / 2.0f, clipBounds.height() / 2.0f, shadowPaint);
                    // The fade-in gradient is stretched vertically to the tab band height and
                    // moved to clipTop. The rect starts at whichever is higher, clipTop or the top
                    // of the visible area, so content above the tabs is masked too.
                    matrix.setScale(1.0f, clipBottom - clipTop);
                    matrix.postTranslate(0.0f, clipTop);
                    fragment.fadeInGradient.setLocalMatrix(matrix);
                    canvas.drawRect(0.0f, Math.min(clipTop, -overlayTop / scaleY), width, clipBottom, strokePaint);
                    // A 10 dp band ending at the anchor fades the overlay out. The rect extends to
                    // at least the overlay height plus 200 dp, so everything below the anchor is
                    // covered.
                    int fadeHeight = AndroidUtilities.dp(10.0f);
                    float fadeStart = fragment.lastAlpha - overlayTop;
                    float fadeHeightPx = (float) fadeHeight;
                    float fadeTop = (fadeStart - fadeHeightPx) / scaleY;
                    float fadeScale = fadeHeightPx / scaleY;
                    matrix.setScale(1.0f, fadeScale);
                    matrix.postTranslate(0.0f, fadeTop);
                    fragment.fadeOutGradient.setLocalMatrix(matrix);
                    int overlayHeight = overlayLayout.getHeight();
                    canvas.drawRect(0.0f, fadeTop, width, Math.max(fadeScale + fadeTop, AndroidUtilities.dp(200.0f) + overlayHeight), fillPaint);
                    // The staggered sticker effect runs only while not opened and before
                    // revealTime reaches 1. In that state the tabs follow revealTime instead of
                    // progress.
                    boolean animateStickers = revealTime < 1.0f && !opened;
                    if (!opened) {
                        progress = revealTime;
                    }
                    ChatFragment chatFragment = fragment.themeView;
                    if (chatFragment != null) {
                        // The tabs are moved to revealProgress minus the theme view's top offset
                        // less 8 dp. The result is stored in lastTranslation and applied only when
                        // it differs.
                        fragment.lastTranslation = fragment.revealProgress - (chatFragment.getTopOffset() - AndroidUtilities.dp(8.0f));
                        float translationY = sectionTabs.getTranslationY();
                        float lastTranslation = fragment.lastTranslation;
                        if (translationY != lastTranslation) {
                            sectionTabs.setTranslationY(lastTranslation);
                            sectionTabs.invalidate();
                        }
                        float tabsAlpha;
                        float tabsScale;
                        // Opening, alpha reaches 1 at progress 0.35 and scale eases from 0.85 to
                        // 1: progress 0.5 gives scale (1 - 0.125) * 0.15 + 0.85 = 0.98125.
                        // Closing, -progress * 150 / 90 turns the time into a fraction of a 90 ms
                        // fade, so -0.3 gives 0.5 and alpha 0.5.
                        if (progress < 1.0f) {
                            if (progress >= 0.0f) {
                                float clamped = Math.max(0.0f, Math.min(1.0f, progress));
                                float remaining = 1.0f - clamped;
                                tabsAlpha = Math.min(1.0f, clamped / 0.35f);
                                tabsScale = (1.0f - remaining * remaining * remaining) * 0.15f + 0.85f;
                            } else {
                                float clamped = Math.max(0.0f, Math.min(1.0f, -progress * 150.0f / 90.0f));
                                tabsScale = CellAnimator.interpolate(clamped, 0.15f, clamped, 1.0f);
                                tabsAlpha = 1.0f - clamped;
                            }
                        } else {
                            tabsAlpha = 1.0f;
                            tabsScale = 1.0f;
                        }
                        if (sectionTabs.getScaleX() != tabsScale) {
                            sectionTabs.setPivotX(((float) sectionTabs.getWidth()) / 2.0f);
                            sectionTabs.setPivotY(((float) sectionTabs.getHeight()) / 2.0f);
                            sectionTabs.setScaleX(tabsScale);
                            sectionTabs.setScaleY(tabsScale);
                            sectionTabs.invalidate();
                        }
                        if (sectionTabs.getAlpha() != tabsAlpha) {
                            sectionTabs.setAlpha(tabsAlpha);
                        }
                        // While the tabs are not at rest, gridView is invalidated on each frame.
                        if (tabsScale != 1.0f || tabsAlpha != 1.0f) {
                            View gridView = fragment.gridView;
                            if (gridView != null) {
                                gridView.postInvalidateOnAnimation();
                            }
                        }
                    }
                    // visibleTop is how far the overlay is scrolled above headerView, and anchorY
                    // is the anchor in overlay coordinates; the stagger is measured between these
                    // two lines.
                    float visibleTop = Math.max(0.0f, -overlayTop);
                    float anchorY = fragment.lastAlpha - overlayTop;
                    float childHeight = 0.0f;
                    for (int i = 0; i < overlayLayout.getChildCount(); i++) {
                        View childAt = overlayLayout.getChildAt(i);
                        if (childAt instanceof StickerView) {
                            StickerView stickerView = (StickerView) childAt;
                            // Only the first StickerView's height is taken as the row height for
                            // every sticker.
                            if (childHeight == 0.0f) {
                                childHeight = (float) childAt.getHeight();
                            }
                            float extraScale;
                            if (animateStickers && childHeight > 0.0f) {
                                // rows is the number of sticker rows between the visible top and
                                // the anchor, at least 1.
                                float rows = Math.max(1.0f, (anchorY - visibleTop) / childHeight);
                                float childTop = (float) childAt.getTop();
                                float childCenter = ((float) childAt.getHeight()) / 2.0f + childTop;
                                // When opening, each row above the anchor starts min(45, 250 /
                                // rows) ms later and scales over 220 ms into 0.5..1. For example,
                                // with 10 rows the delay is 25 ms, and a sticker 3 rows above the
                                // anchor starts (3 - 0.5) * 25 = 62.5 ms later. At revealTime 0.5
                                // its fraction is (235 - 62.5) / 220 = 0.784.
                                if (revealTime >= 0.0f) {
                                    float delay = Math.min(45.0f, 250.0f / rows);
                                    extraScale = ChatFragment.ease(Math.max(0.0f,
                                            Math.min(1.0f,
                                            (revealTime * 470.0f - Math.max(0.0f, (anchorY - childCenter) / childHeight - 0.5f) * delay) / 220.0f)),
                                            1.2f) * 0.5f + 0.5f;
                                } else {
                                    // When closing, the order reverses: rows farther below
                                    // visibleTop start later, by min(25, 60 / (rows - 1)) ms each,
                                    // within a 90 ms shrink.
                                    float delay = Math.min(25.0f, 60.0f / Math.max(1.0f, rows - 1.0f));
                                    float fraction = Math.max(0.0f,
                                            Math.min(1.0f,
                                            (-revealTime * 150.0f - Math.max(0.0f, (childCenter - visibleTop) / childHeight - 0.5f) * delay) / 90.0f));
                                    extraScale = CellAnimator.interpolate(fraction, 0.4f, fraction, 1.0f);
                                }
                            } else {
                                extraScale = 1.0f;
                            }
                            // Each sticker is invalidated only when its scale actually changes.
                            if (stickerView.extraScale != extraScale) {
                                stickerView.extraScale = extraScale;
                                stickerView.invalidate();
                            }
                        }
                    }
                    // A gradient from transparent to opaque over one row height is placed at a
                    // moving edge. Through DST_IN it hides stickers beyond the edge, and
                    // invalidating the overlay keeps the sweep going.
                    if (animateStickers && childHeight > 0.0f) {
                        float rows = Math.max(1.0f, (anchorY - visibleTop) / childHeight);
                        if (fragment.fadeBottomGradient == null) {
                            fragment.fadeBottomGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, 0, -16777216, Shader.TileMode.CLAMP);
                        }
                        // When opening, the edge moves up from anchorY by one row per stagger
                        // delay. When closing, it moves down from visibleTop using the closing
                        // delay. Math.max(-1) limits how far back the edge can start.
                        if (revealTime >= 0.0f) {
                            float edgeY = anchorY
                                    - Math.max(-1.0f, (revealTime * 470.0f - 38.5f) / Math.min(45.0f, 250.0f / rows)) * childHeight;
                            matrix.setScale(1.0f, childHeight);
                            matrix.postTranslate(0.0f, edgeY - (childHeight / 2.0f));
                        } else {
                            float edgeY = Math.max(-1.0f,
                                    (-revealTime * 150.0f - 76.5f) / Math.min(25.0f, 60.0f / Math.max(1.0f, rows - 1.0f)))
                                    * childHeight + visibleTop;
                            matrix.setScale(1.0f, childHeight);
                            matrix.postTranslate(0.0f, edgeY - (childHeight / 2.0f));
                        }
                        fragment.fadeBottomGradient.setLocalMatrix(matrix);
                        dimPaint.setShader(fragment.fadeBottomGradient);
                        if (dimPaint.getXfermode() == null) {
                            dimPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        }
                        canvas.drawRect(0.0f, 0.0f, width, (float) overlayLayout.getHeight(), dimPaint);
                        overlayLayout.invalidate();
                    }
                    // The header overlay's clip rect is also cut out, but only once expandProgress
                    // is above 0.003 and the rect is non-empty.
                    AvatarStackView stackView = fragment.headerOverlay;
                    if (stackView != null) {
                        RectF stackBounds = stackView.clipBounds;
                        if (!(stackView.expandProgress <= 0.003f) && !stackBounds.isEmpty()) {
                            cardBounds.set(stackBounds);
                            // tabsFractions serves as scratch space, holding the corner radius
                            // (half the rect height) and the stack's alpha.
                            tabsFractions[0] = stackBounds.height() / 2.0f;
                            tabsFractions[1] = stackView.alpha;
                            fragment.headerOverlay.getLocationOnScreen(tmpLocationA);
                            overlayLayout.getLocationOnScreen(tmpLocationB);
                            float scaleX;
                            if (overlayLayout.getScaleX() > 0.01f) {
                                scaleX = overlayLayout.getScaleX();
                            } else {
                                scaleX = 1.0f;
                            }
                            float stackScaleY;
                            if (overlayLayout.getScaleY() > 0.01f) {
                                stackScaleY = overlayLayout.getScaleY();
                            } else {
                                stackScaleY = 1.0f;
                            }
                            // The rect is moved by the on-screen offset between the stack and the
                            // overlay, then divided by the overlay's scale so it lines up with the
                            // unscaled canvas. The radius is divided by the vertical scale the
                            // same way.
                            float dx = (float) (tmpLocationA[0] - tmpLocationB[0]);
                            float dy = (float) (tmpLocationA[1] - tmpLocationB[1]);
                            cardBounds.set((cardBounds.left + dx) / scaleX, (cardBounds.top + dy) / stackScaleY, (cardBounds.right + dx) / scaleX, (cardBounds.bottom + dy) / stackScaleY);
                            tabsFractions[0] = tabsFractions[0] / stackScaleY;
                            // The stack's alpha scales the DST_OUT strength, so a half-visible
                            // stack cuts out only half as much.
                            shadowPaint.setAlpha((int) (tabsFractions[1] * 255.0f));
                            float radius = tabsFractions[0];
                            canvas.drawRoundRect(cardBounds, radius, radius, shadowPaint);
                        }
                    }
                }
                return;
        }
    }

    /**
     * Composition is left to Consumer's default, which runs this consumer and then the given one.
     */
    public Consumer andThen(Consumer consumer) {
        int i = this.mode;
        return Consumer.super.andThen(consumer);
    }
}
