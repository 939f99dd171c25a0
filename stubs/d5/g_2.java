// Stand-in for androidx webkit's JavaScriptReplyProxy: posts a message back to the page's bridge object.
package d5;

import android.webkit.WebView;

import org.json.JSONObject;

public final class g_2 {
    final WebView view;
    final String name;

    public g_2(WebView view, String name) {
        this.view = view;
        this.name = name;
    }

    public void postMessage(String message) {
        view.evaluateJavascript("window." + name + ".onmessage&&window." + name + ".onmessage({data:"
                + JSONObject.quote(message) + "})", null);
    }
}
