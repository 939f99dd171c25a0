package org.telegram.messenger;

/** The message a cell replies to. */
public class ReplyInfo {
}
