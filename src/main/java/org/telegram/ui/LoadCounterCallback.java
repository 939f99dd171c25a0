package org.telegram.ui;

public class LoadCounterCallback {
}
