package org.telegram.messenger;

/** Hears the state of an engine: ready, changed or failed. */
public interface EngineCallback {
    void onReady();

    void onChanged();

    void onFailed();
}
