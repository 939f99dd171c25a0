package org.telegram.messenger;

public class WorkerExecutor {
}
