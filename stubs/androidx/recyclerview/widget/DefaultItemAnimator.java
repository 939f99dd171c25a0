// Stand-in for androidx DefaultItemAnimator: fades new items in and reports when its animations end.
package androidx.recyclerview.widget;

import android.animation.TimeInterpolator;

import java.util.List;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public boolean delayAnimations = true;
    public boolean supportsChangeAnimations = true;
    int running;

    public void setDurations(long duration) {
        addDuration = duration;
        removeDuration = duration;
        moveDuration = duration;
        changeDuration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    void dispatch(List<RecyclerView.ViewHolder> added, List<RecyclerView.ViewHolder> changed, boolean moved, boolean removed) {
        // Removals, moves and changes only get their end callbacks here, with no animation; the
        // library's DefaultItemAnimator fades removed items out, slides moved ones and cross-fades
        // changed ones.
        if (removed) {
            onRemoveAnimationsEnded();
        }
        if (moved) {
            onMoveAnimationsEnded();
        }
        for (RecyclerView.ViewHolder holder : changed) {
            if (supportsChangeAnimations && canReuseHolder(holder)) {
                onChangeAnimationEnded(holder);
            }
        }
        for (RecyclerView.ViewHolder holder : added) {
            running++;
            holder.a.setAlpha(0f);
            holder.a.animate().alpha(1f).setDuration(addDuration).setInterpolator(interpolator)
                    .setStartDelay(delayAnimations ? (removed ? removeDuration : 0) + (moved ? moveDuration : 0) : 0)
                    .withEndAction(() -> {
                        if (--running == 0) {
                            onAddAnimationsEnded();
                        }
                    });
        }
    }

    public boolean canReuseHolder(RecyclerView.ViewHolder holder) {
        return true;
    }

    public void onAddAnimationsEnded() {
    }

    public void onMoveAnimationsEnded() {
    }

    public void onChangeAnimationEnded(RecyclerView.ViewHolder holder) {
    }

    public void onRemoveAnimationsEnded() {
    }
}
