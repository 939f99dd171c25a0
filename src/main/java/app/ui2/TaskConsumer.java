/*
 * A consumer for async results, where the kind decides how to cast target, argument and the
 * received value. Most kinds wrap the value with their context into a ResultTask or
 * DispatchRunnable and post it through runOnUiThread. Kind 6 wipes a byte buffer and reports a
 * send outcome. Kind 7 turns a failure into a Boolean-or-null answer for another TaskConsumer. The
 * default kind draws highlights behind the sticker children of an overlay. A kind paired with the
 * wrong object types throws ClassCastException.
 */
package app.ui2;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;


import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import app.sharelink.AvatarStackView;
import app.sharelink.OverlayLayout;
import app.sharelink.ShareLinkFragment;
import app.sharelink.StickerView;
import app.stickers.ResultTask;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

public final class TaskConsumer implements Consumer {
    /**
     * Picks the branch in accept(). Values 0 to 7 have their own cases, and any other value runs
     * the drawing branch.
     */
    public final int kind;
    /**
     * Holds the fixed context object, such as a fragment, an activity or a manager, which is cast
     * per kind.
     */
    public final Object target;
    /**
     * Holds the second context object. Its type also depends on kind: a card, field, activity,
     * byte array or layout.
     */
    public final Object argument;

    public TaskConsumer(int type, Object owner, Object payload) {
        this.kind = type;
        this.target = owner;
        this.argument = payload;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                ContactsSyncFragment controller = (ContactsSyncFragment) this.target;
                ContactCard membership = (ContactCard) this.argument;
                Boolean response = (Boolean) value;
                controller.runOnUiThread(new ResultTask(20, controller, response, membership));
                return;
            }
            case 1: {
                ContactsSyncFragment controller = (ContactsSyncFragment) this.target;
                KodDelaSettingsFragment fragment = (KodDelaSettingsFragment) this.argument;
                Boolean enabled = (Boolean) value;
                controller.runOnUiThread(new DispatchRunnable(1, fragment, enabled));
                return;
            }
            case 2: {
                ContactsSyncFragment controller = (ContactsSyncFragment) this.target;
                String phone = (String) this.argument;
                ContactCard membership = (ContactCard) value;
                controller.runOnUiThread(new ResultTask(controller, membership, phone, false, 22));
                return;
            }
            case 3: {
                ContactsSyncFragment controller = (ContactsSyncFragment) this.target;
                Activity activity = (Activity) this.argument;
                String jid = (String) value;
                // getClass() throws NullPointerException on a null controller before anything is
                // posted.
                controller.getClass();
                controller.runOnUiThread(new ResultTask(25, controller, jid, activity));
                return;
            }
            case 4: {
                ContactsSyncFragment controller = (ContactsSyncFragment) this.target;
                EditTextBoldCursor field = (EditTextBoldCursor) this.argument;
                List list = (List) value;
                controller.getClass();
                controller.runOnUiThread(new ResultTask(24, controller, field, list));
                return;
            }
            case 5: {
                KodDelaOfficeActivity activity = (KodDelaOfficeActivity) this.target;
                ContactSessionManager manager = (ContactSessionManager) this.argument;
                List list = (List) value;
                activity.runOnUiThread(new ResultTask(26, activity, list, manager));
                return;
            }
            case 6: {
                KodDelaOfficeActivity activity = (KodDelaOfficeActivity) this.target;
                byte[] bytes = (byte[]) this.argument;
                Boolean success = (Boolean) value;
                // The buffer is zeroed before the outcome is checked, so the payload is erased on
                // both success and failure. The caller must not reuse the array after passing it
                // in.
                Arrays.fill(bytes, (byte)0);
                // On failure the sending flag is cleared so another send can start, and a status
                // is shown. On success OfficeRunnable kind 7 is posted to the UI thread.
                if (!success) {
                    activity.sending = false;
                    activity.showStatus("Не удалось отправить документ. Попробуйте ещё раз.");
                    return;
                } else {
                    activity.runOnUiThread(new OfficeRunnable(activity, 7));
                    return;
                }
            }
            case 7: {
                ContactSessionManager manager = (ContactSessionManager) this.target;
                TaskConsumer callback = (TaskConsumer) this.argument;
                Exception ignored = (Exception) value;
                // The exception's content is discarded. The waiting callback gets TRUE when the
                // manager has scopedContacts, otherwise null, so the failure still resolves that
                // callback.
                callback.accept(manager.scopedContacts ? Boolean.TRUE : null);
                return;
            }
            default: {
                ShareLinkFragment fragment = (ShareLinkFragment) this.target;
                OverlayLayout overlayLayout = (OverlayLayout) this.argument;
                Canvas canvas = (Canvas) value;
                // In the drawing branch the value is the canvas, and the header overlay supplies
                // the shared rect, cache, paint and animation states.
                AvatarStackView layerView = fragment.headerOverlay;
                RectF tempRect = layerView.tmpRect;
                WeakHashMap<View, Boolean> drawable = layerView.drawableCache;
                Paint circlePaint = layerView.circlePaint;
                long now = AvatarStackView.uptimeMillis();
                for (int index = 0; index < overlayLayout.getChildCount(); index++) {
                    View child = overlayLayout.getChildAt(index);
                    if (child instanceof StickerView && child.getVisibility() == View.VISIBLE) {
                        // The WeakHashMap works as a seen-set. The first time a visible
                        // StickerView appears, it gets a white rounded background inset by 2.5dp
                        // inside a ripple. Weak keys let views that have gone away be collected.
                        if (!drawable.containsKey(child)) {
                            drawable.put(child, true);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setColor(Color.WHITE);
                            gradientDrawable.setCornerRadius(AndroidUtilities.dp(10.0F));
                            int overscrollInset = (int) AndroidUtilities.dpf(2.5F);
                            Drawable background = new InsetDrawable(gradientDrawable, overscrollInset);
                            ColorStateList rippleColor = ColorStateList.valueOf(788529151);
                            child.setBackground(new RippleDrawable(rippleColor, null, background));
                        }
                        String overscrollStateKey = ((StickerView) child).getKey();
                        if (overscrollStateKey != null) {
                            // Animation states are looked up by sticker key. A sticker with no key
                            // or no state gets no highlight.
                            float[] params = (float[]) layerView.animStates.get(overscrollStateKey);
                            if (params != null) {
                                float overscrollAlpha = AvatarStackView.animateValue(params, now);
                                // Alphas of 0.004 or less are skipped as invisible.
                                if (!(overscrollAlpha <= 0.004F)) {
                                    int inset = (int) AndroidUtilities.dpf(2.5F);
                                    float left = child.getLeft();
                                    float translationX = child.getTranslationX();
                                    float x0Left = left + translationX;
                                    float top = child.getTop();
                                    float translationY = child.getTranslationY();
                                    float y0Top = top + translationY;
                                    float width = child.getWidth();
                                    float height = child.getHeight();
                                    // The rect is the child's layout position plus translation,
                                    // shrunk by the inset on every side. For example, left 100,
                                    // translationX 10, width 200 and inset 5 give left 115 and
                                    // right 305.
                                    tempRect.set(x0Left + inset, y0Top + inset, x0Left + width - inset, y0Top + height - inset);
                                    if (!child.isPressed()) {
                                        circlePaint.setColor(788529151);
                                        // The paint alpha is the colour's own alpha scaled by the
                                        // animated value and truncated. An animated value of 0.5
                                        // yields half of it.
                                        circlePaint.setAlpha((int) (Color.alpha(788529151) * overscrollAlpha));
                                        canvas.drawRoundRect(tempRect, AndroidUtilities.dp(10.0F), AndroidUtilities.dp(10.0F), circlePaint);
                                    }
                                }
                            }
                        }
                    }
                }
                // While the theme view still has running animations, the overlay is invalidated so
                // the next frame redraws with updated alphas.
                if (!fragment.themeView.activeAnimations.isEmpty()) {
                    fragment.headerOverlay.invalidate();
                }
                return;
            }
        }
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumer.super.andThen(after);
    }
}
