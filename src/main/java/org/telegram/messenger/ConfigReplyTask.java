package org.telegram.messenger;

public class ConfigReplyTask {
}
