package org.telegram.messenger;

public class MapBounds {
}
