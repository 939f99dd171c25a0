// Stand-in for ML Kit's background executor.
package va;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public enum n_2 implements Executor {
    INSTANCE;

    final Executor worker = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        worker.execute(command);
    }
}
