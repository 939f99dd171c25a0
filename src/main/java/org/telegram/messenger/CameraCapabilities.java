package org.telegram.messenger;

public class CameraCapabilities {
}
