package org.telegram.messenger;

public class CaptionBlockItem {
}
