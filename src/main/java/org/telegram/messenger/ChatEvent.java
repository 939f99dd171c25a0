package org.telegram.messenger;

public class ChatEvent {
}
