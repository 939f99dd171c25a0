package org.telegram.messenger;

public class LocationServicesApi {
}
