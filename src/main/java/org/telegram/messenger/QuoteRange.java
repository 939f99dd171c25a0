package org.telegram.messenger;

public class QuoteRange {
}
