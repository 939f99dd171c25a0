// Stands in for Firebase's safe logging executor: runs tasks on the wrapped executor and logs what they throw.
package executors;

import java.util.concurrent.Executor;

import org.telegram.messenger.FileLog;

public final class ExecutorWrapper implements Executor {
    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(() -> {
            try {
                command.run();
            } catch (Exception e) {
                FileLog.error(e);
            }
        });
    }
}
