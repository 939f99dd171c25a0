package org.telegram.ui;

/** A peer row of a list: a is the peer id. */
public class ct {
    public final long a;

    public ct(long peerId) {
        a = peerId;
    }
}
