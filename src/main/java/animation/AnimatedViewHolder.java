package animation;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * An item animator that hides removed items while their views fade out: items still being removed
 * and the views waiting to be shown again, with the end of all removals reported once both are
 * empty.
 */
public final class AnimatedViewHolder extends DefaultItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> removing = new ArrayList<>();
    public final ArrayList<View> pendingViews = new ArrayList<>();

    public void finishRemoval(RecyclerView.ViewHolder holder) {
        View view = holder.a;
        view.setAlpha(1.0F);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    public void notifyChanged() {
        if (removing.isEmpty() && pendingViews.isEmpty()) onRemoveAnimationsEnded();
    }
}
