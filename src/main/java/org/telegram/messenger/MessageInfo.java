package org.telegram.messenger;

public class MessageInfo {
}
