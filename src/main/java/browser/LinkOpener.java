package browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.telegram.messenger.FileLog;

/**
 * Opens a link in the app that handles it; in-app handling is not offered here, so both flags only
 * say what the caller would allow.
 */
public final class LinkOpener {
    public static void openUri(Context context, Uri uri, boolean allowCustomTab, boolean forceBrowser) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (forceBrowser) intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error(e);
        }
    }
}
