package org.telegram.ui.Components;

/** A screen that asked for the peers it may act as. */
public interface PeerHost {
}
