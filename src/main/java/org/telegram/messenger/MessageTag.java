package org.telegram.messenger;

/** A tag shown on a message, which the user can press. */
public class MessageTag {
}
