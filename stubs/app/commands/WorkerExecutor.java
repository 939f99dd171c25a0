// Stand-in for the media session library's player wrapper a controller command runs against.
package app.commands;

import java.util.concurrent.Executor;

public class WorkerExecutor implements Executor {
    public final android.os.Handler handler;

    public WorkerExecutor(android.os.Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (handler.getLooper() == android.os.Looper.myLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    }
}
