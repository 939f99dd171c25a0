package org.telegram.messenger;

public class MediaItem {
}
