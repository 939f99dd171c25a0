/*
 * Filters WebView permission requests for a call dialog, granting only a single audio-capture
 * request from the voice origin made in the host's current WebView. The grant is immediate when
 * RECORD_AUDIO is already held. Otherwise one request at a time is parked on the host while the
 * runtime permission is requested, and a cancel clears it.
 */
package app.ui2;

import android.app.Activity;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.call.CallDialogSession;

public final class VoicePermissionClient extends WebChromeClient {
    public final CallDialogSession host;
    public final WebView webView;

    public VoicePermissionClient(CallDialogSession host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest webRTCPermissionRequest) {
        String[] resources = webRTCPermissionRequest.getResources();
        String origin = webRTCPermissionRequest.getOrigin().toString();
        CallDialogSession host = this.host;
        // The origin is matched with or without a trailing slash. A stale WebView, any other
        // origin, more than one resource or a non-audio resource are all denied.
        if (host.webView != this.webView || !("https://voice.service.example".equals(origin) || "https://voice.service.example/".equals(origin)) || resources.length != 1 || !"android.webkit.resource.AUDIO_CAPTURE".equals(resources[0])) {
            webRTCPermissionRequest.deny();
            return;
        }
        if (((Activity) host.activity).checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
            webRTCPermissionRequest.grant(new String[]{"android.webkit.resource.AUDIO_CAPTURE"});
        } else if (host.pendingPermissionRequest == null) {
            host.pendingPermissionRequest = webRTCPermissionRequest;
            ((Activity) host.activity).requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 7183);
        } else {
            webRTCPermissionRequest.deny();
        }
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest webRTCPermissionRequest) {
        CallDialogSession host = this.host;
        // Clears the parked request only when it is the one being cancelled, so a newer parked
        // request survives.
        if (host.pendingPermissionRequest == webRTCPermissionRequest) {
            host.pendingPermissionRequest = null;
        }
    }
}
