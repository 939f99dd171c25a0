package org.telegram.messenger;

public class QuickReplyMessage {
}
