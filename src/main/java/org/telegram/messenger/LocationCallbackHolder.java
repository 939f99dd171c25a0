package org.telegram.messenger;

public class LocationCallbackHolder {
}
