package org.telegram.messenger;

public class MessageStore {
}
