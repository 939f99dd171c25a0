package org.telegram.messenger;

public class MediaPosition {
}
