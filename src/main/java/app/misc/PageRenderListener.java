package app.misc;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Receives the answers of a page's requests, by code, on the UI thread (see ResponseRunnable). */
public interface PageRenderListener {
    void onResponse(int code, TLObject response, TLRPC.TL_error error);
}
