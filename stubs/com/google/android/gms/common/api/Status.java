// Stand-in for Play services' Status: code a and its message.
package com.google.android.gms.common.api;

public final class Status {
    // API_NOT_CONNECTED: the Play-services module is not on this device.
    public static final Status UNAVAILABLE = new Status(17, "Google Play services are not available on this device");
    public final int a;
    public final String message;

    public Status(int a, String message) {
        this.a = a;
        this.message = message;
    }
}
