package org.telegram.messenger;

/** Makes the overlay of a menu when it opens. */
public interface OverlaySupplier {
    Object run();
}
