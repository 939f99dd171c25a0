package org.telegram.messenger;

public class ReplyTask {
}
