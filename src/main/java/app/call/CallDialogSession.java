/*
 * Opens a voice call as a dialog whose only content is a WebView showing the call page. open
 * builds the view, wires VoicePermissionClient for the page's microphone requests and WebBridge as
 * its script interface, then records dialog, webView and usesWebView. Those fields are the shared
 * state: runScript reaches the page only while webView is set, and the dismiss listener clears
 * them, denies any permission request still pending and destroys the view. open has to run before
 * runScript does anything.
 */
package app.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.UUID;

import app.ui2.ContactSessionManager;
import app.ui2.VoicePermissionClient;
import app.ui2.WebBridge;

/**
 * Voice call of a closed chat: a dialog holding the call page in a WebView. The page reaches the
 * chat through WebBridge and gets the microphone through VoicePermissionClient.
 */
public final class CallDialogSession {
    public final Object activity;
    public final Object service;
    public final Object clientId;
    public final String title;
    public Object dialog;
    public WebView webView;
    public boolean usesWebView;
    public PermissionRequest pendingPermissionRequest;

    public CallDialogSession(Activity activity, ContactSessionManager service, UUID clientId, String title) {
        this.activity = activity;
        this.service = service;
        this.clientId = clientId;
        this.title = title;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void open() {
        Activity context = (Activity) activity;
        Dialog callDialog = new Dialog(context);
        callDialog.setTitle(title);
        WebView view;
        // Creating a WebView can throw a RuntimeException on devices without a usable one; open
        // then shows a short toast and leaves every field unset.
        try {
            view = new WebView(context);
        } catch (RuntimeException e) {
            // Without a WebView the call cannot start.
            Toast.makeText(context, "Звонки недоступны на этом устройстве.", Toast.LENGTH_SHORT).show();
            return;
        }
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets the page start audio without a tap inside the WebView.
        settings.setMediaPlaybackRequiresUserGesture(false);
        view.setWebChromeClient(new VoicePermissionClient(this, view));
        view.addJavascriptInterface(new WebBridge(this, view, callDialog), "KodDelaCall");
        callDialog.setContentView(view);
        // The identity check ignores the dismiss of a dialog that a later open has replaced, so it
        // cannot wipe the newer call's fields.
        callDialog.setOnDismissListener(d -> {
            if (dialog == d) {
                dialog = null;
                webView = null;
                usesWebView = false;
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.deny();
                    pendingPermissionRequest = null;
                }
                view.destroy();
            }
        });
        dialog = callDialog;
        webView = view;
        usesWebView = true;
        view.loadUrl("https://voice.service.example/");
        callDialog.show();
    }

    public void runScript(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }
}
