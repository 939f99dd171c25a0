package org.telegram.messenger;

/** Receives a request's answer and its error (one of them is null). */
public interface ResponseCallback {
    void onResult(Object response, Object error);
}
