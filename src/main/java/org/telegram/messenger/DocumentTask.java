/*
 * Runs a call on a DocumentController later, with the owner, document, flag and kind fixed when it
 * is built. When run, it passes the document and flag to one of two owner methods, chosen by kind.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class DocumentTask implements Runnable {
    public final int kind;
    public final TLRPC.Document document;
    public final DocumentController owner;
    public final boolean flag;

    public DocumentTask(DocumentController owner, TLRPC.Document document, boolean flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.document = document;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DocumentController owner = this.owner;
        int kind = this.kind;
        TLRPC.Document document = this.document;
        boolean flag = this.flag;
        // Kind 0 picks updateDocument; every other value, negative ones included, goes to
        // refreshDocument.
        switch (kind) {
            case 0:
                owner.updateDocument(document, flag);
                return;
            default:
                owner.refreshDocument(document, flag);
                return;
        }
    }
}
