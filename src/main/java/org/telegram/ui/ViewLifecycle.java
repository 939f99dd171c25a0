package org.telegram.ui;

/** Follows the screen it belongs to as it comes to the front and leaves it. */
public interface ViewLifecycle {
    void onResume();

    void onPause();
}
