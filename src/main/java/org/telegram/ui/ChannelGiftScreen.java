package org.telegram.ui;

public class ChannelGiftScreen {
}
