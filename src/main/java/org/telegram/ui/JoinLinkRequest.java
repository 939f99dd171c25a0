package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** A join-by-link request; joined is the chat once the server let the user in. */
public class JoinLinkRequest {
    public TLRPC.Chat joined;
}
