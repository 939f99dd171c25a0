package org.telegram.ui;

/** Receives the text of an error to show. */
public interface ErrorHandler {
    void onError(String error);
}
