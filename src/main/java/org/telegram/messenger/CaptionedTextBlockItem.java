package org.telegram.messenger;

public class CaptionedTextBlockItem {
}
