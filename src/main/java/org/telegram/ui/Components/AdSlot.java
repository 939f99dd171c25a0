package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** One place for a sponsored message in a video: when it starts, and the message once loaded. */
public class AdSlot {
    public long positionMs;
    public boolean loading;
    public boolean loaded;
    public TLRPC.TL_sponsoredMessage message;
}
