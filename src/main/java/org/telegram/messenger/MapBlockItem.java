package org.telegram.messenger;

public class MapBlockItem {
}
