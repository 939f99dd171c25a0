package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Amount entry: the field (primaryView) and the value in the other currency (secondaryView),
 * which change places as transitionProgress runs; segments are the parts of the amount drawn over
 * the field while the hint fades.
 */
public final class WalletHostView extends FrameLayout {
    public static final Interpolator EASE_INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    public static final Interpolator LABEL_INTERPOLATOR = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public final ArrayList<TextSegment> segments = new ArrayList<>();
    public final View primaryView;
    public final View secondaryView;
    public ValueAnimator animator;
    public float progress = 1f;
    public float transitionProgress;
    public float hintProgress = 1f;
    public float hintOffset;
    public float labelScale = 0.6363636f;
    public boolean primaryHidden;
    public boolean secondaryShown;

    public WalletHostView(Context context, View primaryView, View secondaryView) {
        super(context);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        addView(primaryView);
        addView(secondaryView);
        secondaryView.setVisibility(INVISIBLE);
    }

    public final void applyTransition() {
        float t = transitionProgress;
        primaryView.setAlpha(1f - t);
        primaryView.setTranslationY(-getHeight() * 0.3f * t);
        secondaryView.setAlpha(t);
        secondaryView.setTranslationY(getHeight() * 0.3f * (1f - t));
        invalidate();
    }

    /** Typing or selecting in the field ends the hint over it. */
    public final void onEditInteraction() {
        if (hintProgress < 1f) {
            hintProgress = 1f;
            segments.clear();
            primaryView.invalidate();
        }
    }
}
