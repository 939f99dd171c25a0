package org.telegram.ui.Components;

/** Holds the avatar view that a transition hides while it draws its own copy. */
public class AvatarHolder {
    public final NftImageView avatar;

    public AvatarHolder(NftImageView avatar) {
        this.avatar = avatar;
    }
}
