package org.telegram.messenger;

/** A piece of work with the time it is due. */
public class WorkerExecutor {
    public long time;
}
