package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;

import java.util.ArrayList;

/** Looks up several ids in one request; the objects found are added to the waiting list. */
public class BatchLookup {
    public final ArrayList<Object> found = new ArrayList<>();
    public TLRPC.TL_error lastError;

    public void onAnswer(TLObject response, ArrayList<Object> waiting, TLRPC.TL_error error) {
        lastError = error;
        if (response instanceof Vector) {
            found.addAll(((Vector) response).objects);
            if (waiting != null) {
                waiting.addAll(((Vector) response).objects);
            }
        }
    }
}
