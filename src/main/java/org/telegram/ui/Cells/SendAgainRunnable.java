package org.telegram.ui.Cells;

/** Sends a failed transaction once more. */
public interface SendAgainRunnable extends Runnable {
}
