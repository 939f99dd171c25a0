/*
 * Handles a reply to a photo upload request. Only kind 21 acts, and only when the reply has no
 * error and is a TL_photos_photo. The target is then treated as a ChatPhotoEditor, and on the UI
 * thread the reply's users are put into the editor's messages controller, after which
 * ChatPhotoCallback is run with code 7. Any other kind, an error or another response type does
 * nothing.
 */
package org.telegram.ui;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Reply to a photo upload; kind 21 puts the user's new photo on the chat info screen. */
public class UploadResultCallback implements RequestDelegate {
    public final int kind;
    public final Object target;
    public final String videoEmoji;

    public UploadResultCallback(int kind, Object target, String videoEmoji) {
        this.kind = kind;
        this.target = target;
        this.videoEmoji = videoEmoji;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind == 21 && error == null && response instanceof TLRPC.TL_photos_photo) {
            ChatPhotoEditor editor = (ChatPhotoEditor) target;
            TLRPC.TL_photos_photo photo = (TLRPC.TL_photos_photo) response;
            // The controller update and the callback both run on the UI thread, in that order.
            AndroidUtilities.runOnUIThread(() -> {
                editor.parentFragment.getMessagesController().putUsers(photo.users, false);
                new ChatPhotoCallback(editor, 7).run();
            });
        }
    }
}
