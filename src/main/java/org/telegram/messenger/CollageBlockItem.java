package org.telegram.messenger;

public class CollageBlockItem {
}
