package app.misc;

import androidx.recyclerview.widget.RecyclerView;

import app.anim.ViewAnimations;

/**
 * A list that pages by item id: when its end comes into view, the range of the first target and
 * that of the second meet at itemId (the first starts there, the second ends there).
 */
public class ItemAnimatorHost {
    public final RecyclerView listView;
    public final ViewAnimations.Target firstTarget;
    public final ViewAnimations.Target secondTarget;
    public long itemId;

    public ItemAnimatorHost(RecyclerView listView, ViewAnimations.Target firstTarget, ViewAnimations.Target secondTarget) {
        this.listView = listView;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
    }

    public static ViewAnimations.Target getFirstTarget(ItemAnimatorHost host) {
        return host.firstTarget;
    }

    public static ViewAnimations.Target getSecondTarget(ItemAnimatorHost host) {
        return host.secondTarget;
    }
}
