package org.telegram.messenger;

public class LocationRequestSpec {
}
