package org.telegram.ui.Components;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Before Android 8 the outline is the plain bounds of the view. */
public class LegacyOutlineProvider extends ViewOutlineProvider {
    public final Object owner;

    public LegacyOutlineProvider(Object owner) {
        this.owner = owner;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRect(0, 0, view.getWidth(), view.getHeight());
    }
}
