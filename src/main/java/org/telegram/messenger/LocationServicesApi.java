package org.telegram.messenger;

/** The client of a location service provider. */
public abstract class LocationServicesApi {
}
