package org.telegram.ui.web;

import org.telegram.tgnet.TLRPC;

/** Gets a document a page asked to load for a bot (sourceId tells which request). */
public interface DocumentLoadedCallback {
    void onDocumentLoaded(TLRPC.User user, TLRPC.Document document, int sourceId);
}
