package app.dispatch;

import java.util.function.Consumer;

import app.ui2.ResultPoster;

/**
 * Failure side of a secret chat job. Kind 15 reports the chat's session offline, kind 10 a failed
 * delete (FALSE), kind 24 a failed read mark (no result).
 */
public final class FailureCallback implements Consumer {
    public final Object target;
    public final int kind;

    public FailureCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        switch (kind) {
            case 15:
                ResultPoster poster = (ResultPoster) target;
                org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> poster.notifyResult(false));
                break;
            case 10:
                ((Consumer) target).accept(Boolean.FALSE);
                break;
            default:
                ((Consumer) target).accept(null);
                break;
        }
    }
}
