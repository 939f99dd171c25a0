package org.telegram.messenger;

/** A message of a quick reply shortcut, offered in the picker panel. */
public class QuickReplyMessage {
}
