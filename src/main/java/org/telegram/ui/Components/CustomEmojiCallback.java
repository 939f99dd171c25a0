package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** Receives a custom emoji document once it is known. */
public interface CustomEmojiCallback {
    void a(TLRPC.Document document);
}
