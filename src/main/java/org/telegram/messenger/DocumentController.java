package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.HashMap;

/** Documents the screens show, by id; a refreshed document replaces the kept one. */
public class DocumentController {
    public final HashMap<Long, TLRPC.Document> documents = new HashMap<>();

    /** Keeps the document (when it is new or force). */
    public void updateDocument(TLRPC.Document document, boolean force) {
        if (force || !documents.containsKey(document.id)) {
            documents.put(document.id, document);
        }
    }

    /** Replaces the document with the one the server sent again (with a fresh file reference). */
    public void refreshDocument(TLRPC.Document document, boolean notify) {
        TLRPC.Document old = documents.put(document.id, document);
        if (old != null && old.localPath != null && document.localPath == null) {
            document.localPath = old.localPath;
        }
    }
}
