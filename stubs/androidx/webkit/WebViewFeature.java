// Stand-in for androidx webkit's WebViewFeature: the message-listener bridge below is available.
package androidx.webkit;

public final class WebViewFeature {
    public static boolean isFeatureSupported(String feature) {
        return "WEB_MESSAGE_LISTENER".equals(feature);
    }
}
