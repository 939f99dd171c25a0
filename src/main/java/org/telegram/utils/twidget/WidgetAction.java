/*
 * Carries a target, payload and mode for two uses: as a dialog button listener it opens the
 * payload as a URI, and as a remote task it forwards byte payloads to WidgetEngineBackend.
 */
package org.telegram.utils.twidget;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import java.io.Serializable;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

import browser.LinkOpener;

public final class WidgetAction implements RemoteTask, AlertDialog.OnButtonClickListener {
    public final int mode;
    public final Object target;
    public final Serializable payload;

    public WidgetAction(Object target, Serializable payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(AlertDialog view, int which) {
        // Requires target to be a Context and payload a String URI; the clicked button index is
        // not used.
        LinkOpener.openUri(
                (Context) target,
                Uri.parse((String) payload),
                true,
                false);
    }

    @Override
    public void run() throws RemoteException {
        // Mode 0 expects an EngineTarget; every other mode expects a WidgetEngineBackend.
        switch (mode) {
            case 0:
                WidgetEngineBackend.onTargetData((EngineTarget) target, (byte[]) payload);
                break;
            default:
                WidgetEngineBackend.onBackendData((WidgetEngineBackend) target, (byte[]) payload);
                break;
        }
    }
}
