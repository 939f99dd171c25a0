package org.telegram.ui;

public class BaseChatSection {
}
