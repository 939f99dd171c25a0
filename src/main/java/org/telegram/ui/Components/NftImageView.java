/*
 * Shows one image through an ImageReceiver bound to this view: a loaded photo from an
 * ImageLocation, a user's or chat's avatar, or a plain drawable, clipped to rounded corners. The
 * setImage overloads, setImageDrawable and setForUserOrChat all hand the image to the receiver and
 * then invalidate. onDraw stretches the image over the area inside the padding each frame. The
 * receiver follows the view's attach and detach so it can start and stop its loading.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.ImageReceiver;
import org.telegram.tgnet.TLRPC;

/** A view that shows one image through an ImageReceiver: a photo, an avatar or a plain drawable, with rounded corners. */
public class NftImageView extends View {
    public final ImageReceiver imageReceiver;
    public int roundRadius;
    private boolean hideAvatar;

    public NftImageView(Context context) {
        super(context);
        // The receiver holds this view as its parent.
        imageReceiver = new ImageReceiver(this);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        imageReceiver.setRoundRadius(radius);
        invalidate();
    }

    public void setImage(ImageLocation location, String filter, Drawable thumb, Object parentObject) {
        // Only a main location, filter, placeholder and parent object are given here; the thumb
        // location, its filter, size, extension and cache type stay empty or zero.
        imageReceiver.setImage(location, filter, null, null, thumb, 0, null, parentObject, 0);
        invalidate();
    }

    public void loadImage(ImageLocation location, String filter, Drawable thumb, Object parentObject) {
        setImage(location, filter, thumb, parentObject);
    }

    public void setImage(int cacheType, long size, String ext, String filter, String thumbFilter, Drawable thumb, ImageLocation location, ImageLocation thumbLocation) {
        imageReceiver.setImage(location, filter, thumbLocation, thumbFilter, thumb, size, ext, null, cacheType);
        invalidate();
    }

    /** The image at location, with the one at thumbLocation shown while it loads. */
    public void setImage(ImageLocation location, ImageLocation thumbLocation) {
        // No size, extension, filters or placeholder drawable, and cache type 0.
        setImage(0, 0, null, null, null, null, location, thumbLocation);
    }

    public void setImageDrawable(Drawable drawable) {
        imageReceiver.setImageBitmap(drawable);
        invalidate();
    }

    /** A hidden avatar keeps its place but draws nothing. */
    public void setHideAvatar(boolean hide) {
        hideAvatar = hide;
        invalidate();
    }

    public void refreshImage() {
        invalidate();
    }

    /** The photo of a user or a chat over the given placeholder; without a photo only the placeholder. */
    public void setForUserOrChat(Object userOrChat, AvatarDrawable avatarDrawable) {
        // The placeholder is filled with the peer's info first, so it is ready when it is shown
        // alone or while the photo loads.
        if (avatarDrawable != null) {
            avatarDrawable.setInfo(userOrChat);
        }
        ImageLocation location = null;
        if (userOrChat instanceof TLRPC.User || userOrChat instanceof TLRPC.Chat) {
            // Only users and chats give a location; anything else, including null, falls through
            // to the placeholder alone.
            location = ImageLocation.getForUserOrChat((org.telegram.tgnet.TLObject) userOrChat, ImageLocation.TYPE_SMALL);
        }
        if (location != null) {
            // The placeholder is passed as the thumb, so it shows until the small photo has
            // loaded.
            setImage(location, "50_50", avatarDrawable, userOrChat);
        } else {
            setImageDrawable(avatarDrawable);
        }
    }

    public void setForUser(TLRPC.User user, AvatarDrawable avatarDrawable) {
        setForUserOrChat(user, avatarDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is told of attach and detach so it can start and stop its work with the
        // view.
        imageReceiver.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageReceiver.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, but measurement and layout are left as they are.
        if (hideAvatar) {
            return;
        }
        // The coordinates are set on every draw, so a change of size or padding needs no extra
        // call; for example, 100 wide with 10 padding on each side gives an 80 wide image at x 10.
        imageReceiver.setImageCoords(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        imageReceiver.draw(canvas);
    }
}
