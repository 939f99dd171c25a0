package org.telegram.messenger;

public class UnsupportedBlockItem {
}
