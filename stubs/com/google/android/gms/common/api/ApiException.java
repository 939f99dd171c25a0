// Stand-in for Play services' ApiException: a failed call with its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.a + ": " + status.message);
        this.status = status;
    }
}
