/*
 * Dialog laid out as one vertical column: a photo gallery on top, then the name and bio text
 * views. It keeps its JoinRequestsDelegate and clears the delegate's previewDialog on dismiss, so
 * the delegate does not keep pointing at a closed dialog. Gallery holds the user id, the avatar
 * view it opens from, and a small and a large image location; setImages stores the locations and
 * redraws.
 */
package app.invites;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.ImageLocation;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Preview of a join request: the user's photos, name and bio. */
public class ImporterPreviewDialog extends Dialog {
    public final JoinRequestsDelegate delegate;
    public final LinearLayout contentLayout;
    public final Gallery galleryView;
    public final TextView nameView;
    public final TextView bioView;
    public TLRPC.TL_chatInviteImporter importer;
    public View avatarView;

    public ImporterPreviewDialog(JoinRequestsDelegate delegate, Context context, View parentView, ThemeResourcesProvider resourcesProvider, boolean previewMode) {
        super(context);
        this.delegate = delegate;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        galleryView = new Gallery(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height taken from the
        // gallery.
        contentLayout.addView(galleryView, new LinearLayout.LayoutParams(-1, -2));
        nameView = new TextView(context);
        contentLayout.addView(nameView);
        bioView = new TextView(context);
        contentLayout.addView(bioView);
        setContentView(contentLayout);
        // Runs on every dismissal, so the reference is dropped however the dialog closes.
        setOnDismissListener(d -> delegate.previewDialog = null);
    }

    /** The user's photos, opened from the small avatar in the list. */
    public static class Gallery extends ImageView {
        public View parentAvatar;
        public long userId;
        public ImageLocation image;
        public ImageLocation bigImage;

        public Gallery(Context context) {
            super(context);
        }

        public void setParentAvatarImage(View avatar) {
            parentAvatar = avatar;
        }

        /**
         * reset clears both image locations so the photos of a previous user are not kept under
         * the new id; without it they stay until setImages.
         */
        public void setUserId(long userId, boolean reset) {
            this.userId = userId;
            if (reset) {
                image = null;
                bigImage = null;
            }
        }

        /**
         * video and animated are accepted, but only the two locations are stored; invalidate then
         * asks for a redraw.
         */
        public void setImages(Object video, ImageLocation image, ImageLocation bigImage, boolean animated) {
            this.image = image;
            this.bigImage = bigImage;
            invalidate();
        }
    }
}
