/*
 * Exposes dismiss and send to JavaScript running in a WebView that is shown in a dialog for a
 * CallDialogSession. JavaScript-interface methods run off the UI thread, so dismiss hands the
 * dialog to a TaskRunnable on the UI thread. send passes the HTML and the session's client id to
 * the session's ContactSessionManager to run asynchronously. The reply goes back to the page
 * through a CallbackConsumer tagged with requestId.
 */
package app.ui2;

import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.UUID;

import app.call.CallDialogSession;
import app.tasks.ServiceTask;
import org.telegram.messenger.AndroidUtilities;
import app.stickers.TaskRunnable;

public final class WebBridge {

    public final CallDialogSession host;

    public final WebView webView;

    public final Dialog dialog;

    public WebBridge(CallDialogSession host, WebView webView, Dialog dialog) {
        this.host = host;
        this.webView = webView;
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void dismiss() {
        AndroidUtilities.runOnUIThread(new TaskRunnable(21, this, dialog));
    }

    @JavascriptInterface
    public void send(int requestId, String html) {
        // A null payload, or one longer than 8000 characters, is dropped with no callback to the
        // page.
        if (html == null || html.length() > 8000) {
            return;
        }
        CallDialogSession session = host;
        ContactSessionManager service = (ContactSessionManager) session.service;
        UUID clientId = (UUID) session.clientId;
        CallbackConsumer callback = new CallbackConsumer(this, webView, requestId);
        service.runAsync(new ServiceTask(service, clientId, html, callback, 13), new FailureConsumer(callback, 5));
    }
}
