package org.telegram.messenger;

/** An event of a chat that its activity delegate hears about. */
public class ChatEvent {
}
