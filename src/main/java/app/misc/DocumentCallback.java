/*
 * Receives a loaded Document and wraps it, with the account, user, source id and
 * DocumentLoadedCallback captured at construction, in a DocumentRunnable posted to the UI thread.
 */
package app.misc;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.CustomEmojiCallback;
import org.telegram.ui.web.DocumentLoadedCallback;

public final class DocumentCallback implements CustomEmojiCallback {
    public final DocumentLoadedCallback browser;
    public final TLRPC.User user;
    public final int currentAccount;
    public final int sourceId;

    public DocumentCallback(int currentAccount, TLRPC.User user, int sourceId, DocumentLoadedCallback pageFragment) {
        this.currentAccount = currentAccount;
        this.user = user;
        this.sourceId = sourceId;
        this.browser = pageFragment;
    }

    @Override
    public final void a(TLRPC.Document document) {
        // The work is deferred to the main thread rather than run where a() is called.
        AndroidUtilities.runOnUIThread(new DocumentRunnable(this.currentAccount, this.user, document, this.sourceId, this.browser));
    }
}
