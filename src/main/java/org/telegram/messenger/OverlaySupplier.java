package org.telegram.messenger;

public class OverlaySupplier {
}
