package org.telegram.messenger;

public class LocationListenerAdapter {
}
