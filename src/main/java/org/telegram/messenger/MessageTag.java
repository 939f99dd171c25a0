package org.telegram.messenger;

public class MessageTag {
}
