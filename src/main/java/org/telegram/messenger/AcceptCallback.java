package org.telegram.messenger;

/** Decides whether a scanned text is taken. */
public interface AcceptCallback {
    Boolean accept(String text);
}
