/*
 * ImageReceiver whose overrides add follow-up work for the target, chosen by kind, with target
 * cast to the type each case expects. setRoundRadius adds work only for kind 2, invalidate only
 * for kinds 3, 4 and 6, and setDrawableByKey only for kinds 0, 1, 4, 5 and 7; any other kind keeps
 * the plain superclass behaviour. One constructor passes a null parent view to the superclass and
 * the other passes the given view.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.ui.BusinessIntroFragment;
import app.media.MediaPreview;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.UiHelper;
import org.telegram.ui.ActionBar.AnimatorUpdateDispatcher;
import org.telegram.ui.Cells.CellAttachment;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.DeferredAction;
import org.telegram.ui.Components.ImagePreview;
import org.telegram.ui.ImageHost;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.Wallet.CardRotationState;
import org.telegram.ui.Wallet.TransferItem;

public final class TaggedImageReceiver extends ImageReceiver {
    /**
     * Picks the branch taken in each override and is fixed after construction.
     */
    public final int kind;
    public final Object target;

    public TaggedImageReceiver(Object target, int kind) {
        super(null);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void setRoundRadius(int[] array) {
        switch (this.kind) {
            default: {
                super.setRoundRadius(array);
                return;
            }
            case 2: 
        }
        // Reached only for kind 2, whose case is empty and falls out of the switch.
        super.setRoundRadius(array);
        CellHolder cellHolder = (CellHolder) this.target;
        // The holder's radii array is reused: its first two entries are copied from the given
        // array and the last two are set to 6dp. At density 2, {20,20,0,0} becomes {20,20,12,12}.
        // The same array is then applied to the attachment preview's image when there is one. The
        // given array needs at least 2 entries and the holder's at least 4.
        int[] radii = cellHolder.cornerRadii;
        radii[0] = array[0];
        radii[1] = array[1];
        radii[3] = AndroidUtilities.dp(6.0f);
        radii[2] = radii[3];
        CellAttachment attachment = cellHolder.attachment;
        if (attachment != null) {
            MediaPreview preview = attachment.preview;
            if (preview != null) {
                preview.imageReceiver.setRoundRadius(radii);
            }
        }
    }

    @Override
    public void invalidate() {
        switch (this.kind) {
            default: {
                super.invalidate();
                return;
            }
            case 6: {
                super.invalidate();
                // For kind 6 the superclass invalidates first, then the card rotation state
                // redraws its cards.
                CardRotationState cardRotationState = ((TransferItem) this.target).rotationState;
                int state = CardRotationState.initialState;
                cardRotationState.invalidateCards();
                return;
            }
            case 4: {
                ImagePreview imagePreview = (ImagePreview) this.target;
                // For kind 4 the preview is updated before the superclass invalidates, the reverse
                // of the order in kind 6.
                imagePreview.update();
                super.invalidate();
                return;
            }
            case 3: {
                // Kind 3 does not call the superclass invalidate; it only redraws the host's
                // parent view, and only when that view is set.
                View view = ((ImageHost) this.target).parentView;
                if (view != null) {
                    view.invalidate();
                }
                return;
            }
        }
    }

    @Override
    public boolean setDrawableByKey(Drawable drawable, String key, int type, boolean memCache, int guid) {
        switch (this.kind) {
            default: {
                return super.setDrawableByKey(drawable, key, type, memCache, guid);
            }
            case 7: {
                boolean result = super.setDrawableByKey(drawable, key, type, memCache, guid);
                // Each time a drawable is set, a new 300ms animation from 0 to 1 starts, and its
                // frames go to an AnimatorUpdateDispatcher of kind 11 bound to this receiver.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        .setDuration(300L);
                valueAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 11));
                valueAnimator.start();
                return result;
            }
            // The drawable is set first, so the viewer refreshes with the new image in place.
            case 5: {
                boolean result = super.setDrawableByKey(drawable, key, type, memCache, guid);
                ((PhotoViewer) this.target).refreshImage();
                return result;
            }
            case 4: {
                ImagePreview imagePreview = (ImagePreview) this.target;
                imagePreview.update();
                boolean result = super.setDrawableByKey(drawable, key, type, memCache, guid);
                // When the preview is waiting to become ready and an image is now present, the
                // flag is cleared first so later calls don't post again, then a DeferredAction of
                // kind 4 is posted to the UI thread.
                if (imagePreview.pendingReady && this.hasImage()) {
                    imagePreview.pendingReady = false;
                    AndroidUtilities.runOnUIThread(new DeferredAction(imagePreview, 4));
                }
                return result;
            }
            case 1: {
                // A non-null drawable of any type except 1 shows the header: it animates to full
                // opacity and zero translationY over 250ms, before the superclass stores the
                // drawable.
                if (drawable != null && type != 1) {
                    ViewPropertyAnimator viewPropertyAnimator = ((BusinessIntroFragment) ((PeerPage) this.target).content).headerView.animate().alpha(1.0f).translationY(0.0f);
                    UiHelper.animateInterpolator(viewPropertyAnimator, BezierInterpolator.DEFAULT, 250L);
                }
                return super.setDrawableByKey(drawable, key, type, memCache, guid);
            }
            case 0: {
                PeerView peerView = (PeerView) this.target;
                boolean result = super.setDrawableByKey(drawable, key, type, memCache, guid);
                // onImageLoaded runs once: the first type-1 drawable runs it, and it is then
                // cleared so later loads don't run it again.
                if (type == 1) {
                    Runnable runnable = peerView.onImageLoaded;
                    if (runnable != null) {
                        runnable.run();
                        peerView.onImageLoaded = null;
                    }
                }
                return result;
            }
        }
    }

    public TaggedImageReceiver(Object target, View view, int kind) {
        super(view);
        this.kind = kind;
        this.target = target;
    }
}
