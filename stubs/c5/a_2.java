// Stand-in for androidx webkit's WebMessageListener.
package c5;

import android.net.Uri;
import android.webkit.WebView;

public interface a_2 {
    void c(WebView view, app.telemetry.kg_2 message, Uri sourceOrigin, boolean isMainFrame, d5.g_2 reply);
}
