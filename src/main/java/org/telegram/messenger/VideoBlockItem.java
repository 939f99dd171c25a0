package org.telegram.messenger;

public class VideoBlockItem {
}
