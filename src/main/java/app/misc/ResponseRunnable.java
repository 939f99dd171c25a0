package app.misc;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Delivers one answer to its page listener with the code of the request it answers. */
public final class ResponseRunnable implements Runnable {
    public final PageRenderListener owner;
    public final TLRPC.TL_error error;
    public final TLObject response;
    public final int code;

    public ResponseRunnable(PageRenderListener owner, TLRPC.TL_error error, TLObject response, int code) {
        this.owner = owner;
        this.error = error;
        this.response = response;
        this.code = code;
    }

    @Override
    public void run() {
        owner.onResponse(code, response, error);
    }
}
