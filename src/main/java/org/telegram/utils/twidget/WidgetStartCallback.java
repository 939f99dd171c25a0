/*
 * Starts widget work by posting a WidgetTask3 built from the stored Context and code 5 onto the
 * global queue, so start returns without waiting.
 */
package org.telegram.utils.twidget;

import android.content.Context;

import org.telegram.messenger.Utilities;
import org.telegram.ui.Components.WidgetStarter;

public final class WidgetStartCallback implements WidgetStarter {
    public final Context context;

    public WidgetStartCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void start() {
        Utilities.globalQueue.postRunnable(new WidgetTask3(this.context, 5));
    }
}
