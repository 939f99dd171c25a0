// Stand-in for androidx webkit's JavaScriptReplyProxy: the page and bridge object a message came from.
package d5;

import android.webkit.WebView;

public final class g_2 {
    public final WebView view;
    public final String name;

    public g_2(WebView view, String name) {
        this.view = view;
        this.name = name;
    }
}
