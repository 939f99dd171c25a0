package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** Hears an image updater: the uploaded photo (U), upload start (T), progress (G), reset (O), crop progress (J). */
public interface AvatarPickerDelegate {
    void U(TLRPC.InputFile photo, TLRPC.InputFile video, double videoStartTime, String path, TLRPC.PhotoSize bigSize, TLRPC.PhotoSize smallSize, boolean isVideo, TLRPC.VideoSize emojiMarkup);

    void T();

    void G(float progress);

    void O(boolean cancelled, boolean failed);
}
