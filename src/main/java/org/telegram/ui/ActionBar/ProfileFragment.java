package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import app.view.LineBuilder;

/** The window's root layout: keeps the system bar insets (as shown and as if shown) its children are laid out in. */
public class ProfileFragment extends FrameLayout {
    public Rect insets = new Rect();
    public Rect stableInsets = new Rect();
    public LineBuilder lastInsets;

    public ProfileFragment(Context context) {
        super(context);
    }
}
