package org.telegram.messenger;

public class TableBlockItem {
}
