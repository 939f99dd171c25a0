package org.telegram.messenger;

public class PreformattedBlockItem {
}
