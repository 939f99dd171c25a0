package org.telegram.messenger;

public class PullquoteBlockItem {
}
