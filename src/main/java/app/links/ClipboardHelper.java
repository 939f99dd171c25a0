package app.links;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

/** Link helpers: a short notice and whether a link is one the app opens itself. */
public final class ClipboardHelper {

    public static void showText(Activity activity, String text) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    // t.me and telegram.me links (and tg: deep links) are internal.
    public static boolean isInternalLink(Uri uri, boolean allowUnsafe, String[] prefix) {
        if (uri == null) {
            return false;
        }
        if ("tg".equals(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("t.me") || host.equals("telegram.me") || host.endsWith(".t.me");
    }
}
