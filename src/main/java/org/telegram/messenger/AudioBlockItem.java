package org.telegram.messenger;

public class AudioBlockItem {
}
