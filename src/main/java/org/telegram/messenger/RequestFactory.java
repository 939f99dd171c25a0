package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Makes a request that needs the checked password. */
public interface RequestFactory {
    TLObject create(TLRPC.InputCheckPasswordSRP password);
}
