package links;

import android.content.Context;
import android.net.Uri;

import browser.LinkOpener;

/**
 * Opens a link from a message.
 */
public final class ClipboardHelper {
    public static void handleUrl(Context context, String url) {
        LinkOpener.openUri(context, Uri.parse(url), true, false);
    }
}
