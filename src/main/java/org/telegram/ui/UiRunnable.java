package org.telegram.ui;

/** Work that must run on the UI thread. */
public interface UiRunnable extends Runnable {
}
