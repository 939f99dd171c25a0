package org.telegram.messenger;

public class ThinkingBlockItem {
}
