package org.telegram.messenger;

public class ReplyInfo {
}
