package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;

import java.util.ArrayList;

/**
 * An answer handled on the main thread. Kind 0: a document fetched again is kept by the media
 * controller's documents; 6: the messages loaded are added to the list and kept; 14: the saved
 * music list; 23: the answer to a lookup query.
 */
public class ResultTask implements Runnable {
    public final int kind;
    public final Object target, extra;
    public final TLObject response;

    public ResultTask(int kind, Object target, TLObject response, Object extra) {
        this.kind = kind;
        this.target = target;
        this.response = response;
        this.extra = extra;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 0: {
                TLRPC.Document document = (TLRPC.Document) extra;
                if (response instanceof TLRPC.Document) {
                    document.file_reference = ((TLRPC.Document) response).file_reference;
                }
                return;
            }
            case 6: {
                AccountManager manager = (AccountManager) target;
                if (response instanceof TLRPC.Updates) {
                    manager.processUpdates((TLRPC.Updates) response, false);
                } else if (response instanceof Vector) {
                    ((ArrayList<Object>) extra).addAll(((Vector) response).objects);
                }
                return;
            }
            case 14:
                ((SavedMusicAdapter) target).onLoaded((ArrayList<MessageObject>) extra);
                return;
            case 23:
                ((RemoteLookup) target).onAnswer((String) extra, response);
                return;
            default:
        }
    }
}
