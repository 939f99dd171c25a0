package org.telegram.ui;

public class PendingCallback {
}
