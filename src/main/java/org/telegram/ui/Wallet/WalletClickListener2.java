/*
 * Handles clicks on the mnemonic check screen. Kind 0 closes the fragment. Any other kind checks
 * the typed words against the stored phrase: field i is compared, ignoring case, with
 * words[checkIndices[i]], each field's error state is updated, and wrong fields the user edited
 * shake. Only when every field matches does it mark the fragment verified, refresh the buttons,
 * hide the keyboard and run onVerified.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BuildVars;

public final class WalletClickListener2 implements View.OnClickListener {
    public final int kind;
    public final MnemonicFragment fragment;

    public WalletClickListener2(MnemonicFragment mnemonicFragment, int i) {
        this.kind = i;
        this.fragment = mnemonicFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        MnemonicFragment mnemonicFragment = this.fragment;
        switch (i) {
            case 0:
                mnemonicFragment.finishFragment();
                return;
            default:
                int[] iArr = mnemonicFragment.checkIndices;
                ArrayList arrayList = mnemonicFragment.wordFields;
                // Once verified, further clicks do nothing.
                if (mnemonicFragment.verified) {
                    return;
                }
                // The field count must equal the number of checked indices, so that indexing in
                // the loop below stays in range.
                if (arrayList.size() != iArr.length) {
                    return;
                }
                boolean z = BuildVars.debugVersion;
                // every word must be filled in before checking
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    // One empty field stops the whole check, and no error marks are shown.
                    if (((MnemonicWordField) it.next()).getWord().isEmpty()) {
                        return;
                    }
                }
                boolean z2 = true;
                for (int i2 = 0; i2 < iArr.length; i2++) {
                    MnemonicWordField mnemonicWordField = (MnemonicWordField) arrayList.get(i2);
                    // For example, with checkIndices {2, 7, 19}, field 1 is compared with
                    // words[7], and "Apple" matches "apple".
                    boolean equalsIgnoreCase = mnemonicFragment.words[iArr[i2]].equalsIgnoreCase(mnemonicWordField.getWord());
                    // Only fields the user has edited shake, but setError below marks every wrong
                    // field.
                    if (!equalsIgnoreCase && mnemonicWordField.edited) {
                        AndroidUtilities.shakeView(mnemonicWordField);
                    }
                    mnemonicWordField.setError(!equalsIgnoreCase);
                    // The loop does not stop at the first mismatch, so every field gets its error
                    // state updated.
                    z2 &= equalsIgnoreCase;
                }
                if (z2) {
                    mnemonicFragment.verified = true;
                    mnemonicFragment.updateButtons();
                    AndroidUtilities.hideKeyboard(mnemonicFragment.fragmentView);
                    CallbackRunnable callbackRunnable = mnemonicFragment.onVerified;
                    if (callbackRunnable != null) {
                        callbackRunnable.run();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
