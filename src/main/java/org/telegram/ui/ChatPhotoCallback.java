/*
 * Runs after a chat photo change and, for kind 7 only, puts the editor's new big and small photo
 * locations into the avatar on the editor's info screen; every other kind does nothing.
 */
package org.telegram.ui;

import org.telegram.messenger.ImageLocation;

/** After a chat photo change; kind 7 shows the new photo on the editor's info screen. */
public class ChatPhotoCallback implements Runnable {
    public final Object target;
    public final int kind;

    public ChatPhotoCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            // For kind 7, target must be a ChatPhotoEditor with a parent fragment, or the cast or
            // field access throws.
            ChatPhotoEditor editor = (ChatPhotoEditor) target;
            ChatInfoFragment fragment = editor.parentFragment;
            // Nothing changes until both the view exists and a big photo is known; avatarLocation
            // is then updated before the image is set.
            if (fragment.avatarImage != null && editor.avatarBig != null) {
                editor.avatarLocation = ImageLocation.fromLocation(editor.avatarBig);
                fragment.avatarImage.setImage(0, 0, null, "50_50", "50_50", null, editor.avatarLocation, ImageLocation.fromLocation(editor.avatarSmall));
            }
        }
    }
}
