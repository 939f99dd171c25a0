package app.dispatch;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Answer of an AI compose request: kind 15 for the compose sheet, kind 16 for a media upload of
 * it. The answer is handed to its owner on the UI thread.
 */
public final class AiComposeResponseHandler implements RequestDelegate {
    public final Object owner;
    public final int kind;

    public AiComposeResponseHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (kind == 15) {
                ((app.cyrimex.RichTextSheet) owner).onComposeResult(response, error);
            } else {
                ((app.cyrimex.MediaUploadTask) owner).onUploadResult(response, error);
            }
        });
    }
}
