package org.telegram.messenger;

public class MessageSender {
}
