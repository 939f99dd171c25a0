package org.telegram.messenger;

public class ChatTarget {
}
