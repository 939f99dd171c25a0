package org.telegram.ui;

/** A peer row of a list: a is the peer id. */
public class PeerRow {
    public final long a;

    public PeerRow(long peerId) {
        a = peerId;
    }
}
