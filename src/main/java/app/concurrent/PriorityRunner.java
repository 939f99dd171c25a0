/*
 * Creates threads that all share the given name and run the task wrapped in a TaskRunnable, which
 * is handed this factory, and with it the priority and policy, together with the task.
 */
package app.concurrent;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

import app.ui3.TaskRunnable;

/**
 * Thread factory whose threads run with the given priority and StrictMode policy.
 */
public final class PriorityRunner implements ThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final String name;

    public PriorityRunner(String name, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.name = name;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(new TaskRunnable(10, this, r), name);
    }
}
