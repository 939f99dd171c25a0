package org.telegram.ui.Components;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** A screen that asked for the peers it may act as. */
public interface PeerHost {
    /** The answer for peer (null on error); request holds the request's state the screen keeps. */
    void onPeersLoaded(TLObject response, TLRPC.InputPeer peer, int[] request);
}
