/*
 * Handles a row choice in one of two dialogs. Mode 0 decrypts a secret chat attachment, and mode 1
 * passes a chosen secure type on to the document form. Each constructor fixes the mode and stores
 * its arguments in the shared item and list fields, which onClick casts back.
 */
package app.ui2;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.DocumentFormFragment;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseFragment target;
    public final Object item;
    public final Object list;
    public final boolean multiSelect;

    public OptionClickListener(SecretChatFragment target, boolean multiSelect, AccountToken token,
                        EncryptedFile file) {
        mode = 0;
        this.target = target;
        this.multiSelect = multiSelect;
        item = token;
        list = file;
    }

    public OptionClickListener(ArrayList<TLRPC.TL_secureRequiredType> selected,
                        TLRPC.TL_secureRequiredType source,
                        DocumentFormFragment target,
                        boolean multiSelect) {
        mode = 1;
        this.target = target;
        item = source;
        list = selected;
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // With multiSelect, three rows map to codes 2, 1 and 4; otherwise two rows map to
                // 1 and 4. For example, row 1 gives 1 with multiSelect and 4 without.
                SecretChatFragment fragment = (SecretChatFragment) target;
                // The offered rows depend on multiSelect, so the row index is mapped to a mode code.
                fragment.decryptAttachment(
                        (AccountToken) item,
                        (EncryptedFile) list,
                        multiSelect
                                ? new int[]{2, 1, 4}[which]
                                : new int[]{1, 4}[which]
                );
                break;
            }
            default: {
                DocumentFormFragment screen = (DocumentFormFragment) target;
                TLRPC.TL_secureRequiredType parent = (TLRPC.TL_secureRequiredType) item;
                @SuppressWarnings("unchecked")
                ArrayList<TLRPC.TL_secureRequiredType> available =
                        (ArrayList<TLRPC.TL_secureRequiredType>) list;
                // which indexes available directly, so the list must match the dialog rows in
                // order; the whole list is passed along with the chosen entry.
                screen.I1(parent, available.get(which), available, multiSelect);
            }
            break;
        }
    }
}
