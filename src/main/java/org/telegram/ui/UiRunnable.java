package org.telegram.ui;

public class UiRunnable {
}
