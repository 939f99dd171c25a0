package messaging;

import java.util.concurrent.Callable;

/**
 * Fetches the push token; run on a worker, its result completes the waiting task.
 */
public interface TokenTask extends Callable<Object> {
}
