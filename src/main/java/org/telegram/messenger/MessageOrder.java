package org.telegram.messenger;

public class MessageOrder {
}
