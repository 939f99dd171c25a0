// Stand-in for androidx webkit's WebViewCompat.addWebMessageListener, built on a JavaScript interface of the real WebView.
package androidx.webkit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Set;

public final class WebViewCompat {
    public static void addWebMessageListener(WebView view, String name, Set<String> allowedOrigins, c5.a_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        d5.g_2 reply = new d5.g_2(view, name);
        view.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String data) {
                main.post(() -> {
                    String url = view.getUrl();
                    Uri origin = url == null ? Uri.EMPTY : Uri.parse(Uri.parse(url).getScheme() + "://" + Uri.parse(url).getAuthority());
                    // Unlike androidx, only "*" or an exact origin matches here; subdomain
                    // wildcard origin rules are not supported.
                    if (allowedOrigins.contains("*") || allowedOrigins.contains(origin.toString())) {
                        listener.c(view, new app.telemetry.kg_2(data, 1), origin, true, reply);
                    }
                });
            }
        }, name);
    }
}
