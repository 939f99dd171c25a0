package org.telegram.messenger;

/** An event of a dialog that a chat host hears about. */
public class DialogEvent {
}
