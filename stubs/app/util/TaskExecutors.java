// Stand-in for the tasks library's executors.
package app.util;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor direct = Runnable::run;
}
