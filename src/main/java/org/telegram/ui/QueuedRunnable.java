package org.telegram.ui;

public class QueuedRunnable {
}
