package org.telegram.messenger;

public class SlideshowBlockItem {
}
