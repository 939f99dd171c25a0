package org.telegram.messenger;

public class BotSignTask {
}
