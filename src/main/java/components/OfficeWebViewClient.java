package components;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Kind 0: the office editor's web view stays on the editor origin; a link anywhere else is not
 * loaded.
 */
public final class OfficeWebViewClient extends WebViewClient {
    public final KodDelaOfficeActivity activity;
    public final int kind;

    public OfficeWebViewClient(KodDelaOfficeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return !KodDelaOfficeActivity.isOfficeUri(request.getUrl());
    }
}
