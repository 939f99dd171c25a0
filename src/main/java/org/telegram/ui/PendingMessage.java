package org.telegram.ui;

public class PendingMessage {
}
