package org.telegram.messenger;

public class MessageRow {
}
