/*
 * Puts the given address on the clipboard and shows a short toast; a null address or context does
 * nothing and shows no toast.
 */
package clipboard;

import android.content.Context;
import android.widget.Toast;

import org.telegram.messenger.AndroidUtilities;

/**
 * Copies the wallet address and says so.
 */
public final class ClipboardHelper {
    public static void copyAddress(Context context, String address) {
        if (address == null || context == null) return;
        AndroidUtilities.addToClipboard(address);
        Toast.makeText(context, "Адрес скопирован", Toast.LENGTH_SHORT).show();
    }
}
