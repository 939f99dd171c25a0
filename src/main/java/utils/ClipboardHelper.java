package utils;

import android.content.Context;

import org.telegram.messenger.AndroidUtilities;

/**
 * Puts a link or text on the clipboard.
 */
public final class ClipboardHelper {
    public static void copyText(Context context, String text) {
        AndroidUtilities.addToClipboard(text);
    }
}
