package org.telegram.messenger;

public class MapCircleRegistry {
}
