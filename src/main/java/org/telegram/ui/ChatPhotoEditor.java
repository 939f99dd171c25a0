package org.telegram.ui;

import org.telegram.messenger.ImageLocation;
import org.telegram.tgnet.TLRPC;

/** Photo of a chat or user being changed from its info screen. */
public class ChatPhotoEditor {
    public final ChatInfoFragment parentFragment;
    public final long dialogId;
    public TLRPC.FileLocation avatarSmall;
    public TLRPC.FileLocation avatarBig;
    public ImageLocation avatarLocation;

    public ChatPhotoEditor(ChatInfoFragment parentFragment, long dialogId) {
        this.parentFragment = parentFragment;
        this.dialogId = dialogId;
    }
}
