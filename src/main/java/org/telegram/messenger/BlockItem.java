package org.telegram.messenger;

public class BlockItem {
}
