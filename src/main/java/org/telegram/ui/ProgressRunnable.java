package org.telegram.ui;

public class ProgressRunnable {
}
