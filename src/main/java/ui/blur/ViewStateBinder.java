/*
 * Creates a GlassDrawable for a view from three PaintValue slots. It then registers the drawable
 * with whichever collaborators are set: a tracked view list, a BindingSet, a LayerAnimator with
 * its parent, and a list of all states. A setter must run before create for its collaborator to
 * receive that drawable. invalidateViews later runs the callback and invalidates every tracked
 * view.
 */
package ui.blur;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import app.animation.LayerAnimator;
import app.binding.BindingSet;
import app.binding.ViewBinding;
import app.collections.TrackedList;
import app.glass.GlassColorProvider;
import app.paint.PaintValue;
import app.shadow.GlassDrawable;

public final class ViewStateBinder {
    /**
     * The single-argument constructor puts the same paint in all three slots, which is the case
     * that allows reuse through StateHolder.
     */
    public final PaintValue first;
    public final PaintValue second;
    public final PaintValue third;
    public LayerAnimator animator;
    public ViewGroup parent;
    public TrackedList viewStates;
    public TrackedList allStates;
    public BindingSet bindings;
    public boolean forceUpdate;
    public int layerIndex;
    public int layerCount;
    public Runnable invalidateCallback;

    public ViewStateBinder(PaintValue first) {
        this(first, first, first);
    }

    public ViewStateBinder(PaintValue first, PaintValue second, PaintValue third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final GlassDrawable bind(View view) {
        return create(view, null, false);
    }

    public final GlassDrawable bindWith(View view, GlassColorProvider provider) {
        return create(view, provider, false);
    }

    public final GlassDrawable create(View view, GlassColorProvider provider, boolean isActionMode) {
        GlassDrawable state;

        PaintValue first = this.first;
        PaintValue second = this.second;
        PaintValue third = this.third;

        // If all three slots are the same paint, a StateHolder hands back its stored drawable; a
        // new one is built and stored only when it holds none yet.
        if (first == second && second == third) {
            state = first instanceof StateHolder
                    ? ((StateHolder) first).getState()
                    : new GlassDrawable(first, first, first);
            // Reached only for a StateHolder with no stored drawable, since the non-StateHolder
            // branch never yields null.
            if (state == null) {
                state = new GlassDrawable(first, first, first);
                ((StateHolder) first).setState(state);
            }
        } else {
            // Distinct slots always get a new drawable, which replaces whatever each StateHolder
            // slot held. A paint that appears in two slots is written only once.
            state = new GlassDrawable(first, second, third);

            if (first instanceof StateHolder) {
                ((StateHolder) first).setState(state);
            }
            if (second != first && second instanceof StateHolder) {
                ((StateHolder) second).setState(state);
            }
            if (third != first && third != second && third instanceof StateHolder) {
                ((StateHolder) third).setState(state);
            }
        }

        // Marks the drawable forced and dirty only the first time, so a shared drawable is not
        // marked dirty again on each bind.
        if (forceUpdate && !state.forced) {
            state.forced = true;
            state.dirty = true;
        }

        state.setColorProvider(provider);
        state.layerIndex = layerIndex;
        state.layerCount = layerCount;

        if (viewStates != null && view != null) {
            viewStates.add(view);
        }

        if (bindings != null && view != null) {
            bindings.items.add(new ViewBinding(view, state));
        }

        // Needs animator, parent and view all present. The view is passed only as a weak
        // reference, together with the drawable.
        if (animator != null && parent != null && view != null) {
            WeakReference<View> ref = new WeakReference<>(view);
            animator.track(view, parent, new ApiException(0, state, ref), isActionMode);
        }

        if (allStates != null) {
            allStates.add(state);
        }

        return state;
    }

    /**
     * Runs the callback first, then invalidates every view that create recorded.
     */
    public final void invalidateViews() {
        if (invalidateCallback != null) invalidateCallback.run();
        if (viewStates != null) {
            for (View childView : (Iterable<View>) viewStates) {
                childView.invalidate();
            }
        }
    }

    public final void setBindings(BindingSet bindings) {
        this.bindings = bindings;
    }

    public final void setViewSet(TrackedList viewSet) {
        this.viewStates = viewSet;
    }

    public final void setAnimator(LayerAnimator animator, ViewGroup parent) {
        this.animator = animator;
        this.parent = parent;
    }
}
