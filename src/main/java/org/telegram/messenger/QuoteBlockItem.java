package org.telegram.messenger;

public class QuoteBlockItem {
}
