/*
 * A full-screen layout for EditorFragment that paints the dimmed backdrop, plays the open/close
 * animation and routes keys and touches. While a transition runs, dispatchDraw grows the
 * background drawable and the rounded dim rect from startRect to full size. It fades out
 * previewView and its L1 child, moving L1 toward the anchor view. Keys go first to a Ctrl+S save
 * and then to the selection editor. Touches pass through the selection controller, the bottom-view
 * rules and the selection editor before reaching the children.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.KeyboardHeightLayout;

public final class HighlightOverlayView extends KeyboardHeightLayout {
    /**
     * The flag value 1 turns on anti-aliasing, so the rounded dim rect has smooth edges.
     */
    public final Paint dimPaint = new Paint(1);
    public final EditorFragment owner;
    public final RectF rect;
    /**
     * Set on each ACTION_DOWN and kept for the rest of the gesture. When true, touches go straight
     * to the children and skip the selection editor.
     */
    public boolean touch;

    public HighlightOverlayView(EditorFragment editorFragment, Context context) {
        super(context, null);
        this.owner = editorFragment;
        new Path();
        this.rect = new RectF();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        EditorFragment editorFragment = this.owner;
        Rect tmpRect = editorFragment.tmpRect;
        int themedColor = editorFragment.getThemedColor(Theme.d6);
        this.dimPaint.setColor(Theme.r1(editorFragment.transitionProgress, themedColor));
        // The animated path runs only while a transition is active and a background drawable
        // exists; otherwise the plain full-rect dim below is used.
        if (editorFragment.transitionRunning && editorFragment.backgroundDrawable != null) {
            float width = getWidth();
            float height = getHeight();
            RectF rectF = this.rect;
            rectF.set(0.0f, 0.0f, width, height);
            // The rect is first widened by 7dp on every side for the background drawable, then
            // narrowed back by 7dp before the dim rect is drawn.
            rectF.inset(-AndroidUtilities.dp(7.0f), -AndroidUtilities.dp(7.0f));
            // The corner radius shrinks from 22dp at progress 0 to 0 at progress 1; at progress
            // 0.5 it is 11dp.
            float radius = AndroidUtilities.lerp(AndroidUtilities.dpf(22.0f), 0.0f, editorFragment.transitionProgress);
            AndroidUtilities.a2(editorFragment.startRect, rectF, editorFragment.transitionProgress, rectF);
            // The drawable's own bounds are saved here and restored after drawing, so borrowing it
            // for the animation leaves its layout unchanged.
            tmpRect.set(editorFragment.backgroundDrawable.getBounds());
            editorFragment.backgroundDrawable.setBounds((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            editorFragment.backgroundDrawable.r(radius);
            // Alpha fades as progress grows: 255 at 0, 191 at 0.25, 0 at 1.
            editorFragment.backgroundDrawable.setAlpha((int) ((1.0f - editorFragment.transitionProgress) * 255.0f));
            editorFragment.backgroundDrawable.draw(canvas);
            editorFragment.backgroundDrawable.setBounds(tmpRect);
            rectF.inset(AndroidUtilities.dp(7.0f), AndroidUtilities.dp(7.0f));
            canvas.drawRoundRect(rectF, radius, radius, this.dimPaint);
            if (editorFragment.previewView != null) {
                canvas.save();
                // Moves the preview from startPosition to endPosition. Each save or layer below is
                // matched by one restore.
                canvas.translate(AndroidUtilities.X1(editorFragment.transitionProgress, editorFragment.startPosition[0], editorFragment.endPosition[0]), AndroidUtilities.X1(editorFragment.transitionProgress, editorFragment.startPosition[1], editorFragment.endPosition[1]));
                canvas.saveLayerAlpha(0.0f, 0.0f, editorFragment.previewView.getWidth(), editorFragment.previewView.getHeight(), (int) ((1.0f - editorFragment.transitionProgress) * 255.0f), 31);
                editorFragment.previewView.draw(canvas);
                canvas.restore();
                canvas.restore();
                canvas.save();
                float right = rectF.right;
                float containerX = editorFragment.bottomContainer.getX() + (editorFragment.innerContainer.getX() + editorFragment.rootContainer.getX());
                // L1's bottom-right corner travels from the rect's bottom-right to the anchor
                // view's bottom-right. Subtracting L1's width and height turns that corner into
                // its top-left draw origin.
                float translateX = AndroidUtilities.lerp(right, editorFragment.anchorView.getX() + containerX + editorFragment.anchorView.getWidth(), editorFragment.transitionProgress) - editorFragment.previewView.L1.getWidth();
                float bottom = rectF.bottom;
                float containerY = editorFragment.bottomContainer.getY() + (editorFragment.innerContainer.getY() + editorFragment.rootContainer.getY());
                canvas.translate(translateX, AndroidUtilities.lerp(bottom, editorFragment.anchorView.getY() + containerY + editorFragment.anchorView.getHeight(), editorFragment.transitionProgress) - editorFragment.previewView.L1.getHeight());
                // The layer starts 6dp left of and above L1, so anything L1 draws slightly outside
                // its bounds stays visible while it fades.
                canvas.saveLayerAlpha(-AndroidUtilities.dp(6.0f), -AndroidUtilities.dp(6.0f), editorFragment.previewView.L1.getWidth(), editorFragment.previewView.L1.getHeight(), (int) ((1.0f - editorFragment.transitionProgress) * 255.0f), 31);
                editorFragment.previewView.L1.draw(canvas);
                canvas.restore();
                canvas.restore();
            }
            canvas.save();
            super.dispatchDraw(canvas);
            canvas.restore();
            return;
        }
        // When no transition is running, the whole view is dimmed once and the children draw on
        // top.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.dimPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Ctrl+S
        if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 47 && keyEvent.isCtrlPressed()) {
            EditorFragment editorFragment = this.owner;
            // The key is consumed whether or not the save succeeds; the confirmation bulletin
            // appears only when saveDraft returns true.
            if (editorFragment.saveDraft()) {
                ContextUtils.showBulletin(null, 2131746003, new AlertHelper(editorFragment.contentFrame, editorFragment.getResourceProvider()), ru.koddela.telegram.demo.R.raw.contact_check, 36);
                return true;
            }
            return true;
        }
        // The selection editor gets keys other than Ctrl+S before normal view dispatch.
        if (this.owner.selectionEditor.handleKeyEvent(keyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        EditorFragment editorFragment = this.owner;
        // When the selection controller reports x() and its touch helper takes the event, the
        // whole gesture is consumed here.
        if (!editorFragment.selectionEditor.selectionController.x() || !editorFragment.selectionEditor.touchHelper.onTouchEvent(motionEvent)) {
            View view;
            int limitY;
            // limitY is the top edge of the open bottom view. Otherwise it is the height minus
            // 60dp minus the largest of the keyboard, emoji and panel heights. For example, height
            // 2000, dp(60)=180, keyboard 800 and panel 600 give 2000 - 180 - 800 = 1020.
            if (editorFragment.bottomViewVisible && (view = editorFragment.bottomView) != null) {
                limitY = (int) view.getY();
            } else {
                limitY = (getHeight() - AndroidUtilities.dp(60.0f)) - Math.max(Math.max(editorFragment.keyboardHeight, editorFragment.emojiPadding), editorFragment.panelHeight);
            }
            // A press above limitY while the bottom view is open closes it, and the event keeps
            // being dispatched.
            if (motionEvent.getAction() == 0 && editorFragment.bottomViewOpen && motionEvent.getY() < limitY) {
                editorFragment.closeBottomView(true);
            }
            // The touch helper's b() sees every non-down event, but a down event only inside the
            // band between top padding + 60dp and limitY. If b() claims the event, it is turned
            // into ACTION_CANCEL (3).
            if (motionEvent.getAction() != 0 || (motionEvent.getY() > getPaddingTop() + AndroidUtilities.dp(60.0f) && motionEvent.getY() < limitY)) {
                if (editorFragment.selectionEditor.touchHelper.b(motionEvent)) {
                    motionEvent.setAction(3);
                }
            }
            if (motionEvent.getAction() == 0) {
                // This line always uses the keyboard/emoji/panel formula, even when the bottom
                // view is visible.
                int height = (getHeight() - AndroidUtilities.dp(60.0f)) - Math.max(Math.max(editorFragment.keyboardHeight, editorFragment.emojiPadding), editorFragment.panelHeight);
                this.touch = editorFragment.bottomContainer.getVisibility() == 0 && motionEvent.getY() >= ((float) height);
            }
            // If the press started in the bottom area, or the selection editor declines the event,
            // the children get it normally.
            if (this.touch || !editorFragment.selectionEditor.handleTouchEvent(motionEvent)) {
                return super.dispatchTouchEvent(motionEvent);
            }
        }
        return true;
    }
}
