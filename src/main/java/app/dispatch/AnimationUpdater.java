/*
 * Passes each frame of one ValueAnimator to one of many targets, choosing the behaviour by the
 * kind given at construction and casting target to the type that case expects. Most cases copy the
 * animator's current value, a Float except for kind 8, into a field or setter of the target, then
 * invalidate or refresh it so the next draw uses the new value. A kind with no case of its own,
 * such as -1 or 14, goes to the default, which stores the animated fraction instead of the
 * animated value. Kind 0 has an empty case and runs the progress-view code after the switch. If
 * kind and target don't match, the cast throws ClassCastException on the first frame.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.View;

import app.controls.VideoPlayer;
import app.effects.GlowEffect;
import app.pages.SwitchingHeader;
import app.png.PngChunks;
import app.png.PngPreview;
import app.recycler.AnimationProgress;
import app.sliders.SliderState;
import app.sliders.SliderView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MediaController;
import org.telegram.ui.Cells.AnimatedCell;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.PageListener;
import org.telegram.ui.Components.PainterHolder;
import org.telegram.ui.Components.SlidingViewPager;
import org.telegram.ui.Components.voip.ToggleListener;
import org.telegram.ui.Components.voip.VoipToggleButton;
import org.telegram.ui.VoipToggleHandler;

public final class AnimationUpdater
implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate and is fixed for the listener's lifetime, so each
     * instance serves one target type.
     */
    public final int kind;
    /**
     * The animated object; its runtime type must match the cast in the branch that kind selects.
     */
    public final Object target;

    public AnimationUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            // Uses getAnimatedFraction, the animator's interpolated 0..1 fraction, so the stored
            // number doesn't depend on the value range the animator was built with.
            default: {
                ((AnimationProgress) this.target).fraction = valueAnimator.getAnimatedFraction();
                return;
            }
            // The animated value must be a Float, as with ValueAnimator.ofFloat; an int-valued
            // animator would fail this cast.
            case 13: {
                ((SliderView) this.target).setOffset(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            }
            case 12: {
                SliderState sliderState = (SliderState) this.target;
                // The value is written before update() is called, so the state recomputes from the
                // new value.
                sliderState.value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                sliderState.update();
                return;
            }
            case 11: {
                VoipToggleButton toggleButton = (VoipToggleButton) this.target;
                // The chained assignment stores the progress on the button and also keeps it
                // locally for the listener call.
                float progress = toggleButton.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ToggleListener listener = toggleButton.listener;
                // The listener is optional; when set, it must be a VoipToggleHandler, because it
                // is cast to reach the fragment's panel, which gets the checked state along with
                // the progress.
                if (listener != null) {
                    boolean checked = toggleButton.checked;
                    ((VoipToggleHandler) listener).fragment.panel.onToggleProgress(checked, progress);
                }
                toggleButton.invalidate();
                return;
            }
            case 10: {
                SlidingViewPager pager = (SlidingViewPager) this.target;
                View[] pages = pager.pages;
                if (pager.tracking) {
                    float f;
                    // While tracking, progress comes from how far the first page has moved:
                    // translationX -270 on a page 1080 wide gives 1 - 270/1080 = 0.75. A measured
                    // width of 0 gives a float Infinity or NaN, not an exception.
                    pager.progress = f = 1.0f - Math.abs(pages[0].getTranslationX()) / pages[0].getMeasuredWidth();
                    PageListener listener = pager.listener;
                    if (listener != null) {
                        listener.onPageScrolled(f, pager.targetPage, pager.currentPage);
                    }
                }
                // updateState(false) runs on every frame, whether or not the pager is tracking.
                pager.updateState(false);
                return;
            }
            case 9: {
                OpPainter painter = ((PainterHolder) this.target).owner.painter;
                int index = painter.selectedIndex;
                // Nothing is done when there is no selection (index -1) or no selected view;
                // otherwise select is called again with the same index and view, so the selection
                // is laid out again for this frame.
                if (index == -1) return;
                View view = painter.selectedView;
                if (view == null) return;
                painter.select(index, view);
                painter.invalidate();
                return;
            }
            // This animator must produce Integer values, as with ValueAnimator.ofInt; a Float
            // value would fail the Integer cast.
            case 8: {
                ((NftImageView) this.target).setRoundRadius((Integer) valueAnimator.getAnimatedValue());
                return;
            }
            case 7: {
                AnimatedCell cell = (AnimatedCell) this.target;
                cell.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                cell.invalidate();
                return;
            }
            case 6: {
                MediaController mediaController = (MediaController) this.target;
                mediaController.animationValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                mediaController.applyAnimation();
                return;
            }
            case 5: {
                PngPreview pngPreview = (PngPreview) this.target;
                pngPreview.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // dirty is set before invalidate, so the next draw rebuilds whatever it caches
                // from progress; kind 4 does the same for PngChunks.
                pngPreview.dirty = true;
                pngPreview.invalidate();
                return;
            }
            case 4: {
                PngChunks pngChunks = (PngChunks) this.target;
                pngChunks.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                pngChunks.dirty = true;
                pngChunks.invalidate();
                return;
            }
            case 3: {
                SwitchingHeader header = (SwitchingHeader) this.target;
                header.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                header.invalidate();
                // Both pairs, index 0 and 1, are moved on each frame: titles and subtitles get the
                // same translation from progress and a -62dp offset. Their alpha crosses over,
                // index 0 going from 1 to 0 and index 1 from 0 to 1, so at progress 0.5 all four
                // views are at alpha 0.5.
                for (int i = 0; i < 2; ++i) {
                    View view = header.titles[i];
                    int offset = -AndroidUtilities.dp(62.0f);
                    view.setTranslationX(AndroidUtilities.lerp(header.progress, 0, offset));
                    // 0 is View.VISIBLE, so both titles and both subtitles stay shown during the
                    // crossfade even if one was hidden before.
                    header.titles[i].setVisibility(0);
                    view = header.titles[i];
                    float to = 0.0f;
                    view.setAlpha(AndroidUtilities.lerp(i == 0 ? 1.0f : 0.0f, i == 1 ? 1.0f : 0.0f, header.progress));
                    view = header.subtitles[i];
                    offset = -AndroidUtilities.dp(62.0f);
                    view.setTranslationX(AndroidUtilities.lerp(header.progress, 0, offset));
                    header.subtitles[i].setVisibility(0);
                    view = header.subtitles[i];
                    float from = i == 0 ? 1.0f : 0.0f;
                    if (i == 1) {
                        to = 1.0f;
                    }
                    view.setAlpha(AndroidUtilities.lerp(from, to, header.progress));
                }
                return;
            }
            case 2: {
                VideoPlayer videoPlayer = (VideoPlayer) this.target;
                videoPlayer.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The player and the glow effect (kind 1) store progress on themselves but redraw
                // through the view they hold.
                videoPlayer.view.invalidate();
                return;
            }
            case 1: {
                GlowEffect glowEffect = (GlowEffect) this.target;
                glowEffect.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                glowEffect.view.invalidate();
                return;
            }
            case 0: 
        }
        // Reached only for kind 0, whose case is empty and falls out of the switch.
        ProgressView progressView = (ProgressView) this.target;
        progressView.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        progressView.invalidate();
    }
}
