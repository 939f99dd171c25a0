package org.telegram.messenger;

public class CollapsibleQuoteBlockItem {
}
