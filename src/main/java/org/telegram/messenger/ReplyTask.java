package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

/** Kind 26: the fetched object goes to its controller on the main thread. */
public class ReplyTask implements Runnable {
    public final int kind;
    public final FetchController controller;
    public final TLObject response;

    public ReplyTask(int kind, FetchController controller, TLObject response) {
        this.kind = kind;
        this.controller = controller;
        this.response = response;
    }

    @Override
    public void run() {
        controller.onResult(response);
    }
}
