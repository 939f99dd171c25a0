/*
 * Carries a loaded document, its user and the source id to a callback, run as a task.
 */
package app.misc;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.web.DocumentLoadedCallback;

/** A document a page asked for has arrived; it goes to the page that asked. */
public final class DocumentRunnable implements Runnable {
    public final int currentAccount;
    public final TLRPC.User user;
    public final TLRPC.Document document;
    public final int sourceId;
    public final DocumentLoadedCallback browser;

    public DocumentRunnable(int currentAccount, TLRPC.User user, TLRPC.Document document, int sourceId, DocumentLoadedCallback browser) {
        this.currentAccount = currentAccount;
        this.user = user;
        this.document = document;
        this.sourceId = sourceId;
        this.browser = browser;
    }

    @Override
    public void run() {
        // With no callback, the task does nothing and the document goes nowhere.
        if (browser != null) {
            browser.onDocumentLoaded(user, document, sourceId);
        }
    }
}
