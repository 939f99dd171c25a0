package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import browser.LinkOpener;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.LinkHandler;

/** Copies text to the clipboard, confirms actions with a short notice and opens links. */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    /** Copies the text and confirms with a notice. */
    public static void copy(Context context, String text) {
        copy(context, text, true);
    }

    /** Copies the text; notify shows the "copied" notice. Empty text is not copied. */
    public static void copy(Context context, String text, boolean notify) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        }
        if (notify) {
            show(context, "Скопировано в буфер обмена.");
        }
    }

    /** A short notice. */
    public static void show(Context context, String text) {
        show(context, text, false);
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Opens a link at once (a messenger link inside the app, others in the browser). */
    public static void openLink(Activity activity, String link) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        if (!(activity instanceof LaunchActivity) || !new LinkHandler((LaunchActivity) activity, UserConfigStore.selectedAccount, null, false).handle(uri)) {
            LinkOpener.openUri(activity, uri, true, false);
        }
    }
}
