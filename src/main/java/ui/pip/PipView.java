/*
 * FrameLayout for the floating player whose behaviour depends on mode. In mode 0 it draws the
 * video: the thumbnail first, then the current frame from VideoPlayer, then the seek hint above
 * its children. In mode 1 it owns touch. It turns a 500 ms single-finger press into a hold seek,
 * forwards a captured gesture to touchChild, and feeds a pinch detector and a swipe detector. On
 * release it starts both springs to snap the window into place. In other modes it behaves as a
 * plain FrameLayout.
 */
package ui.pip;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.SeekHintDrawable;
import org.telegram.ui.Components.ThumbnailDrawable;
import spring.AnimatedValue;

public final class PipView extends FrameLayout {
    public final int mode;
    public final PipController pip;
    @Override
    public final void dispatchDraw(Canvas canvas) {
        switch (this.mode) {
            case 0:
                super.dispatchDraw(canvas);
                PipController controller = this.pip;
                SeekHintDrawable hint = controller.hintDrawable;
                // Drawn after the children so the hint sits on top; skipped unless the hint
                // reports it is showing.
                if (hint != null && hint.isShowing()) {
                    controller.hintDrawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
                    controller.hintDrawable.draw(canvas);
                    return;
                }
                return;
            default:
                super.dispatchDraw(canvas);
                return;
        }
    }
    @Override
    public final void onDraw(Canvas canvas) {
        switch (this.mode) {
            case 0:
                PipController controller = this.pip;
                ThumbnailDrawable thumb = controller.thumbDrawable;
                // The thumbnail is drawn only while enabled, underneath the video frame.
                if (thumb.enabled) {
                    thumb.setBounds(getLeft(), getTop(), getRight(), getBottom());
                    thumb.draw(canvas);
                }
                canvas.save();
                // The frame is drawn at the view's offset and sized to the view's width and
                // height, inside a save and restore pair.
                canvas.translate(getLeft(), getTop());
                controller.player.drawFrame(canvas, getRight() - getLeft(), getBottom() - getTop());
                canvas.restore();
                return;
            default:
                super.onDraw(canvas);
                return;
        }
    }
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (this.mode) {
            case 1:
                PipController controller = this.pip;
                float[] touchPoint = controller.touchPoint;
                PipUpdateTask pipUpdateTask = controller.dragTask;
                VideoPlayer videoPlayer = controller.player;
                boolean swiped = true;
                // A locked window returns false for every touch, so none of the handling below
                // runs.
                if (controller.locked) {
                    return false;
                }
                int actionMasked = motionEvent.getActionMasked();
                // Action 0 is ACTION_DOWN and 5 is ACTION_POINTER_DOWN. With one pointer the press
                // point is saved and the hold-seek start is scheduled. A second finger cancels it
                // and ends any hold seek, leaving the gesture to the pinch detector.
                if (actionMasked == 0 || actionMasked == 5) {
                    if (motionEvent.getPointerCount() == 1) {
                        controller.touchActive = true;
                        touchPoint[0] = motionEvent.getX();
                        touchPoint[1] = motionEvent.getY();
                        AndroidUtilities.runOnUIThread(pipUpdateTask, 500L);
                    } else {
                        controller.touchActive = false;
                        videoPlayer.stopHoldSeek();
                        AndroidUtilities.cancelRunOnUIThread(pipUpdateTask);
                    }
                }
                // 1, 3 and 6 are ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP, which end the
                // press. 2 is ACTION_MOVE, which moves an active hold seek to the new x.
                if (actionMasked != 1 && actionMasked != 3 && actionMasked != 6) {
                    if (actionMasked == 2 && videoPlayer.isHoldSeeking()) {
                        videoPlayer.updateHoldSeek(motionEvent.getX());
                    }
                } else {
                    controller.touchActive = false;
                    videoPlayer.stopHoldSeek();
                    AndroidUtilities.cancelRunOnUIThread(pipUpdateTask);
                }
                // A child that took the gesture keeps receiving it until it ends
                if (controller.touchChild != null) {
                    // The copy is shifted into the child's coordinates and recycled after use,
                    // leaving the original event unchanged for the detectors below.
                    MotionEvent childEvent = MotionEvent.obtain(motionEvent);
                    childEvent.offsetLocation(-controller.touchChild.getX(), -controller.touchChild.getY());
                    boolean dispatchTouchEvent = controller.touchChild.dispatchTouchEvent(childEvent);
                    childEvent.recycle();
                    // The child keeps the gesture until it ends. When the child returns false, the
                    // event also goes on to the detectors.
                    if (actionMasked == 1 || actionMasked == 3 || actionMasked == 6) {
                        controller.touchChild = null;
                    }
                    if (dispatchTouchEvent) {
                        return true;
                    }
                }
                MotionEvent scaleEvent = MotionEvent.obtain(motionEvent);
                // Shifting by the raw-minus-local offset hands the scale detector screen
                // coordinates, which do not change when the window itself moves or resizes.
                scaleEvent.offsetLocation(motionEvent.getRawX() - motionEvent.getX(), motionEvent.getRawY() - motionEvent.getY());
                boolean onTouchEvent = controller.scaleDetector.onTouchEvent(scaleEvent);
                scaleEvent.recycle();
                // swiped counts only when the swipe detector consumed the event and no pinch is in
                // progress.
                if (controller.scaleDetector.isInProgress() || !controller.swipeDetector.onTouch(motionEvent)) {
                    swiped = false;
                }
                if (actionMasked == 1 || actionMasked == 3 || actionMasked == 6) {
                    controller.wasDragging = false;
                    controller.snapping = false;
                    // Snap the window back to the nearest allowed position
                    AnimatedValue animatedValue = controller.xSpring;
                    // A spring that is already running is left alone. Otherwise it restarts from
                    // the current position toward the snapped target, so after a drag the window
                    // moves to the nearer side edge and back inside the vertical bounds.
                    if (!animatedValue.running) {
                        animatedValue.value = controller.posX;
                        animatedValue.startValueSet = true;
                        animatedValue.spring.finalPosition = PipController.clampX(animatedValue.value, controller.width);
                        animatedValue.start();
                    }
                    AnimatedValue animatedValue2 = controller.ySpring;
                    if (!animatedValue2.running) {
                        animatedValue2.value = controller.posY;
                        animatedValue2.startValueSet = true;
                        animatedValue2.spring.finalPosition = PipController.clampY(animatedValue2.value, controller.height);
                        animatedValue2.start();
                    }
                }
                // The event counts as handled when either the pinch detector or the swipe detector
                // consumed it.
                if (!onTouchEvent && !swiped) {
                    return false;
                }
                return true;
            default:
                return super.dispatchTouchEvent(motionEvent);
        }
    }
    public PipView(PipController pipController, Activity activity, int i) {
        super(activity);
        this.mode = i;
        this.pip = pipController;
    }
}
