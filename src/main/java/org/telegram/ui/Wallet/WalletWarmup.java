package org.telegram.ui.Wallet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/** Loads what the first wallet screen needs once per process, off the UI thread. */
public final class WalletWarmup {
    public static final AtomicBoolean started = new AtomicBoolean();
    public static final Queue queue = new Queue();

    public static final class Queue {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void postRunnable(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
