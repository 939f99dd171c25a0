package org.telegram.messenger;

public class TileModeHelper {
}
