package app.media;

import android.content.DialogInterface;

import org.telegram.utils.twidget.WidgetCache;

/** Dismiss listener by kind; 7 ends the open-link confirmation of a widget. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WidgetCache.started = false;
    }
}
