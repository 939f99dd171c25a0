package org.telegram.messenger;

/** A location request handed to the location service. */
public class LocationRequestWrapper {
    public Object request;
}
