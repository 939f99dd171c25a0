package app.media;

import app.ui.BusinessRepliesFragment;

/** After a quick reply was edited (kind 2): ends the selection of the replies screen. */
public final class AccountCallback implements Runnable {
    public final DialogResultHandler handler;
    public final int replyId;
    public final int kind;

    public AccountCallback(DialogResultHandler handler, int replyId, int kind) {
        this.handler = handler;
        this.replyId = replyId;
        this.kind = kind;
    }

    @Override
    public void run() {
        BusinessRepliesFragment.clearSelection((BusinessRepliesFragment) handler.target);
    }
}
