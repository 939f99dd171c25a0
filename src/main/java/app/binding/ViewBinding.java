/*
 * Pairs one view with the glass drawable bound to it, as held in BindingSet.
 */
package app.binding;

import android.view.View;

import app.shadow.GlassDrawable;

public final class ViewBinding {
    public final View view;
    public final GlassDrawable drawable;

    public ViewBinding(View view, GlassDrawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }
}
