/*
 * Whenever the prompt text changes, drops any AI result already composed from the old prompt and
 * resets the send button. A later tap in AiComposeClickListener then sends a fresh request instead
 * of handing back the stale message.
 */
package app.cyrimex;

import android.text.Editable;
import android.text.TextWatcher;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.ListLayoutManager;

public final class ComposeTextWatcher implements TextWatcher {
    public final RichTextSheet dialog;

    public ComposeTextWatcher(RichTextSheet richTextSheet) {
        this.dialog = richTextSheet;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        RichTextSheet richTextSheet = this.dialog;
        TL_iv.RichMessage message = richTextSheet.richMessage;
        if (message != null) {
            if (message != null) {
                // Clearing richMessage is what moves the click listener from its "apply result"
                // branch back to its "send prompt" branch.
                richTextSheet.richMessage = null;
                richTextSheet.sendButton.setText(LocaleController.getString(2131754059, null), true, true);
                ListLayoutManager sheetEditor = richTextSheet.sheetEditor;
                if (sheetEditor != null) {
                    // Only refreshes the editor when one is attached; a null sheetEditor is
                    // skipped.
                    sheetEditor.update(true);
                }
            }
        }
        // Runs on every edit, whether or not a result was cleared.
        richTextSheet.updateSendButton();
    }
}
