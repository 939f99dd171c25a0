package sf;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import browser.LinkOpener;

/** Opens links. */
public final class c_2 {

    /** Opens link from activity; inApp lets it open inside the app when it can. */
    public static void p(Activity activity, String link, boolean inApp) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        LinkOpener.openUri(activity, Uri.parse(link), inApp, false);
    }
}
