/*
 * Handles taps on a RichTextSheet's buttons. Action 0 only dismisses the sheet. Any other action
 * does one of two things: if a composed rich message is already waiting, it hands that message
 * back and closes; otherwise it sends the typed text as a one-off custom prompt for AI
 * composition. The sheet's isSending, richMessage and requestId fields carry state between this
 * listener, the response handler and ComposeTextWatcher.
 */
package app.cyrimex;

import app.dispatch.AiComposeResponseHandler;

import android.text.TextUtils;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ValueReceiver;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_aicompose;
import org.telegram.ui.Cells.TextInputCell;

public final class AiComposeClickListener implements View.OnClickListener {
    public final int action;
    public final RichTextSheet dialog;

    public AiComposeClickListener(RichTextSheet richTextSheet, int i) {
        this.action = i;
        this.dialog = richTextSheet;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            RichTextSheet richTextSheet = this.dialog;
            TextInputCell inputCell = richTextSheet.inputField;
            // While a request is in flight, further taps do nothing, so one tap cannot start two
            // requests.
            if (richTextSheet.isSending) {
                return;
            }
            // A finished result takes priority over the typed text: the text is not sent again,
            // the result goes to linkCallback if there is one, and the sheet closes.
            if (richTextSheet.richMessage != null) {
                ValueReceiver linkCallback = richTextSheet.linkCallback;
                if (linkCallback != null) {
                    linkCallback.a(richTextSheet.richMessage);
                }
                richTextSheet.dismiss();
                return;
            }
            String trim = inputCell.d.getText().toString().trim();
            // Blank input such as "   " trims to "" and is ignored without showing the loading
            // state.
            if (TextUtils.isEmpty(trim)) {
                return;
            }
            // isSending is set before sendRequest, so a repeat tap during the call already returns
            // at the guard above.
            richTextSheet.isSending = true;
            richTextSheet.sendButton.setLoading(true);
            TLRPC.TL_messages_composeRichMessageWithAI request = new TLRPC.TL_messages_composeRichMessageWithAI();
            TL_aicompose.inputAiComposeToneSingleUse tone = new TL_aicompose.inputAiComposeToneSingleUse();
            tone.custom_prompt = trim;
            request.tone = tone;
            // The request id is kept on the sheet. AiComposeResponseHandler receives the reply,
            // with the sheet and code 15.
            richTextSheet.requestId = ConnectionsManager.getInstance(richTextSheet.accountId).sendRequest(request, new AiComposeResponseHandler(richTextSheet, 15));
            AndroidUtilities.hideKeyboard(inputCell.d);
            return;
        }
        this.dialog.dismiss();
    }
}
