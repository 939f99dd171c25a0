/*
 * Shows one drawable resource centered without scaling, and setEnabled also sets the alpha, half
 * while disabled and full otherwise, so the state can be seen.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.ImageView;

/** Icon button of a toolbar; dims itself while disabled. */
public class ActionBarButton extends ImageView {
    public ActionBarButton(Context context, int icon) {
        super(context);
        setScaleType(ScaleType.CENTER);
        setImageResource(icon);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
