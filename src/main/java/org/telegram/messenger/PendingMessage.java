package org.telegram.messenger;

public class PendingMessage {
}
