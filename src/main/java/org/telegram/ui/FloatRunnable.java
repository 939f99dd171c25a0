package org.telegram.ui;

public class FloatRunnable {
}
