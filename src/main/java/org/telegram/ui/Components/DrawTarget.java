package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

/** The view whose draws an AvatarDrawListener watches. */
public class DrawTarget extends View {
    public DrawTarget(Context context) {
        super(context);
    }
}
