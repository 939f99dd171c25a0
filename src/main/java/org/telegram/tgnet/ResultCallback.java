package org.telegram.tgnet;

/** Told whether a prepared message was shared. */
public interface ResultCallback {
    void onResult(boolean shared);
}
