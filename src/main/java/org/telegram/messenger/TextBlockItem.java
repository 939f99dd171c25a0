package org.telegram.messenger;

public class TextBlockItem {
}
