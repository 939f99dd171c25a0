package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Handles a request's error; true when it was handled. */
public interface RequestErrorHandler {
    boolean a(TLRPC.TL_error error);
}
