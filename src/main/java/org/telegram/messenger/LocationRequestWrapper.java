package org.telegram.messenger;

public class LocationRequestWrapper {
}
