package requests;

import java.util.concurrent.Executor;

import org.telegram.messenger.AndroidUtilities;

/**
 * Where a typed request's answer is delivered: kind 3 on the UI thread, any other kind on the
 * network thread that received it.
 */
public final class RequestType implements Executor {
    public final int kind;

    public RequestType(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 3) {
            AndroidUtilities.runOnUIThread(command);
        } else {
            command.run();
        }
    }
}
