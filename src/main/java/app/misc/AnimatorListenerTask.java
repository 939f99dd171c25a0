package app.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.Components.RoundVideoRecorder;

/**
 * Kind 10: the flip of the round-video camera ended: the preview shows again and the last frame
 * fades out. A flip that a newer one replaced (id no longer current) changes nothing.
 */
public final class AnimatorListenerTask extends AnimatorListenerAdapter {
    public final RoundVideoRecorder sheet;
    public final int id;
    public final int kind;

    public AnimatorListenerTask(RoundVideoRecorder sheet, int id, int kind) {
        this.sheet = sheet;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (sheet.E0 != id) {
            return;
        }
        sheet.n0 = null;
        sheet.z0 = false;
        sheet.x.setRotationY(0f);
        sheet.A(true);
        if (sheet.y0) {
            sheet.y0 = false;
            sheet.N.animate().alpha(0f).setDuration(180L).start();
        }
        sheet.D();
    }
}
