/*
 * Handles the server's reply to a profile photo upload. Only kind 1 does anything: it treats
 * target as a UserEditFragment and, on the UI thread, saves the users from a successful
 * photos.photo reply, then ends the avatar progress.
 */
package org.telegram.ui;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Reply to a profile photo upload; kind 1 stores the bot's new photo and ends the upload state. */
public class ProfilePhotoCallback implements RequestDelegate {
    public final Object target;
    public final int kind;

    public ProfilePhotoCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind == 1) {
            UserEditFragment fragment = (UserEditFragment) target;
            AndroidUtilities.runOnUIThread(() -> {
                // Users are stored only when there is no error and the reply has the expected
                // type. Any other answer leaves the users as they were.
                if (error == null && response instanceof TLRPC.TL_photos_photo) {
                    fragment.getMessagesController().putUsers(((TLRPC.TL_photos_photo) response).users, false);
                }
                // This runs on success and on failure alike, so the progress indicator is turned
                // off either way.
                fragment.showAvatarProgress(false, true);
            });
        }
    }
}
