package org.telegram.messenger;

public class PendingItem {
}
