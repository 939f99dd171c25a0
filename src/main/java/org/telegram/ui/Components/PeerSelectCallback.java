package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** Hears which peer the user chose to act as. */
public interface PeerSelectCallback {
    void onSelected(TLRPC.InputPeer peer, boolean hasFewPeers, boolean schedule, boolean changed);
}
