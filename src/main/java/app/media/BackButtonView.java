/*
 * Draws the back icon of a SearchActionBar, centered in at most 24dp and tinted with the bar's
 * title colour. In action mode it shows closeDrawable instead of drawable. When the switch is
 * animated, the old icon is kept in previousDrawable while the crossfade animator runs from 0 to
 * 1. onProgressChanged redraws on each step and drops previousDrawable at 1, while onDraw fades
 * the old icon out as the new one fades in.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.AnimationListener;
import animation.FloatAnimator;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.SearchActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BezierInterpolator;

/**
 * Back button of a SearchActionBar: its icon, and the previous icon while crossfade runs from 0
 * to 1; action mode turns the icon into a close cross.
 */
public class BackButtonView extends View implements AnimationListener {
    public final Object actionBar;
    public final Object crossfade;
    public Object drawable;
    public Drawable previousDrawable;
    public Drawable closeDrawable;
    public boolean actionMode;

    public BackButtonView(SearchActionBar actionBar, Context context) {
        super(context);
        this.actionBar = actionBar;
        // Animator with id 0 and 250 ms; its value is then forced to 1 so the first draws show
        // only the current icon.
        this.crossfade = new FloatAnimator(0, this, BezierInterpolator.h, 250L);
        ((FloatAnimator) crossfade).value = 1f;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // A new icon drops any crossfade partner, so onDraw draws only the current icon at full
        // alpha.
        previousDrawable = null;
        updateColors();
        invalidate();
    }

    public void setActionMode(boolean actionMode, boolean animated) {
        // A repeated call with the same mode is ignored and does not restart the crossfade.
        if (this.actionMode == actionMode) {
            return;
        }
        this.actionMode = actionMode;
        // The close icon is created only on first entry into action mode; mutate gives it its own
        // state, so tinting it leaves other drawables from the same resource untouched.
        if (actionMode && closeDrawable == null) {
            closeDrawable = getContext().getDrawable(ru.koddela.telegram.demo.R.drawable.ic_close_white).mutate();
        }
        if (animated) {
            // current(!actionMode) is the icon shown before the switch: entering action mode keeps
            // drawable, and leaving it keeps closeDrawable.
            previousDrawable = current(!actionMode);
            ((FloatAnimator) crossfade).setValue(0f);
            ((FloatAnimator) crossfade).animateTo(1f);
        }
        updateColors();
        invalidate();
    }

    public void updateColors() {
        // All three icons take the title colour from the bar's menu theme.
        int color = Theme.getColor(Theme.key_titleText, ((SearchActionBar) actionBar).menuResourcesProvider);
        for (Drawable d : new Drawable[]{(Drawable) drawable, previousDrawable, closeDrawable}) {
            if (d != null) {
                d.setTint(color);
            }
        }
    }

    private Drawable current(boolean forActionMode) {
        // Falls back to drawable when closeDrawable was never created.
        return forActionMode && closeDrawable != null ? closeDrawable : (Drawable) drawable;
    }

    @Override
    public void onProgressChanged(int id, float value, float velocity, FloatAnimator animator) {
        // At the end of the crossfade the old icon is released, so onDraw stops drawing it.
        if (value >= 1f) {
            previousDrawable = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float progress = ((FloatAnimator) crossfade).value;
        // Example: at progress 0.3 the old icon draws at alpha 0.7 and the new one at 0.3.
        if (previousDrawable != null && progress < 1f) {
            drawIcon(canvas, previousDrawable, 1f - progress);
        }
        Drawable d = current(actionMode);
        if (d != null) {
            drawIcon(canvas, d, previousDrawable != null ? progress : 1f);
        }
    }

    private void drawIcon(Canvas canvas, Drawable d, float alpha) {
        // Side is 24dp, or the smaller view dimension if the view is smaller. Alpha 0.3 becomes
        // (int) 76.5 = 76.
        int size = Math.min(AndroidUtilities.dp(24), Math.min(getWidth(), getHeight()));
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        d.setBounds(left, top, left + size, top + size);
        d.setAlpha((int) (255 * alpha));
        d.draw(canvas);
    }
}
