/*
 * Copies the fragment's nickname to the clipboard and shows a short toast. An empty nickname does
 * neither.
 */
package app.stickers;

import android.content.Context;
import android.widget.Toast;

import app.ui2.AccessRequestFragment;
import org.telegram.messenger.AndroidUtilities;

/** Kind 18: copies the voucher nickname of AccessRequestFragment. */
public final class CopyNicknameRunnable implements Runnable {
    public final int kind;
    public final AccessRequestFragment fragment;
    public final Context context;

    public CopyNicknameRunnable(int kind, AccessRequestFragment fragment, Context context) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        // DeferredTask kind 20 stores an empty nickname when none is available, and it also
        // disables the copy button in that case.
        if (fragment.nickname.isEmpty()) {
            return;
        }
        AndroidUtilities.addToClipboard(fragment.nickname);
        Toast.makeText(context, "Ник скопирован.", Toast.LENGTH_SHORT).show();
    }
}
