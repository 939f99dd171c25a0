package org.telegram.messenger;

public class DialogEvent {
}
