/*
 * Supplies view outlines for several screens through one ViewOutlineProvider, choosing the shape
 * by the kind code stored with a source object. Each case casts source to the type it expects, so
 * kind and source must match. A mismatch fails with ClassCastException when the outline is
 * requested. The shapes include a delegated glass outline, ovals, plain rectangles, and rounded
 * rectangles sized from the view's measurements or fields of the source.
 */
package app.shadow;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.ui.Cells.AttachPhotoCell;
import org.telegram.ui.Components.ChatAttachAlertPhotoLayout;
import org.telegram.ui.Components.ChatAttachAlert;
import org.telegram.ui.Components.AttachCaptionPanel;
import org.telegram.ui.Components.TimerButton;
import org.telegram.ui.Components.PhotoGridAdapter;
import org.telegram.ui.Components.voip.CallVideoContainer;
import org.telegram.ui.Components.voip.ParticipantVideoView;
import org.telegram.ui.Components.RoundedSheetBody;
import org.telegram.ui.PremiumPreviewFragment;
import org.telegram.ui.ChatFragment;

import ru.koddela.telegram.demo.R;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object source;

    public ShapeOutlineProvider(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        float radius;
        int i = 0;
        switch (this.kind) {
            case 0:
                ((GlassDrawable) this.source).getOutline(outline);
                break;
            case 1:
                ChatFragment fragment = (ChatFragment) this.source;
                // Uses the ImageReceiver stored under the parent tag when there is one. The radius
                // is the largest of its first four values, e.g. 4, 12, 8, 0 gives 12.
                ImageReceiver imageReceiver = (ImageReceiver) view.getTag(R.id.parent_tag);
                if (imageReceiver != null) {
                    int[] radii = imageReceiver.h1;
                    int maxRadius = 0;
                    while (i < 4) {
                        maxRadius = Math.max(maxRadius, radii[i]);
                        i++;
                    }
                    outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), maxRadius);
                } else {
                    // Without a receiver, the width and height of the oval both come from the same
                    // AndroidUtilities.g3 call.
                    outline.setOval(0, 0, AndroidUtilities.g3(fragment.aa(), fragment.R9()), AndroidUtilities.g3(fragment.aa(), fragment.R9()));
                }
                break;
            case 2:
                ChatAttachAlertPhotoLayout chatAttachAlertPhotoLayout = (ChatAttachAlertPhotoLayout) this.source;
                ChatAttachAlert alert = chatAttachAlertPhotoLayout.b;
                float f = alert.O2[1];
                AttachCaptionPanel caption = alert.M4;
                // The top edge starts from the alert's O2[1]. It subtracts caption.d() plus 16dp
                // when a caption panel exists, then adds the layout's h1.
                float top = f - (caption != null ? caption.d() + AndroidUtilities.dp(16.0f) : 0.0f) + chatAttachAlertPhotoLayout.h1;
                // The visible height is capped at the view's measured height.
                int visibleHeight = (int) Math.min(alert.b.getTranslationY() + top - chatAttachAlertPhotoLayout.d0.getTranslationY(), view.getMeasuredHeight());
                // m0 forces the full measured height; otherwise o0 passes the computed and full
                // heights to AndroidUtilities.X1 with p0.
                if (chatAttachAlertPhotoLayout.m0) {
                    visibleHeight = view.getMeasuredHeight();
                } else if (chatAttachAlertPhotoLayout.o0) {
                    visibleHeight = AndroidUtilities.X1(chatAttachAlertPhotoLayout.p0, visibleHeight, view.getMeasuredHeight());
                }
                // With o0 set, the top moves from v1 by k0 scaled by 1 - p0, e.g. p0 0.25 gives v1
                // + 0.75 * k0. The bottom is clipped to the visible height.
                if (chatAttachAlertPhotoLayout.o0) {
                    RectF rectF = AndroidUtilities.rectTmp;
                    float remaining = (1.0f - chatAttachAlertPhotoLayout.p0);
                    boolean layoutFlag = ChatAttachAlertPhotoLayout.B1;
                    rectF.set((0.0f * remaining) + chatAttachAlertPhotoLayout.y1, (remaining * chatAttachAlertPhotoLayout.k0) + chatAttachAlertPhotoLayout.v1, chatAttachAlertPhotoLayout.x1, chatAttachAlertPhotoLayout.w1);
                    outline.setRect((int) rectF.left, (int) rectF.top, (int) rectF.right, Math.min(visibleHeight, (int) rectF.bottom));
                } else if (chatAttachAlertPhotoLayout.o0 || chatAttachAlertPhotoLayout.m0) {
                    outline.setRect(0, 0, view.getMeasuredWidth(), Math.min(visibleHeight, view.getMeasuredHeight()));
                } else {
                    // The outline starts at k0 and extends 16dp past the right and bottom edges,
                    // so the rounded right and bottom corners fall outside the view.
                    int inset = AndroidUtilities.dp(16.0f);
                    boolean layoutFlag = ChatAttachAlertPhotoLayout.B1;
                    outline.setRoundRect((int) 0.0f, (int) chatAttachAlertPhotoLayout.k0, view.getMeasuredWidth() + inset, Math.min(visibleHeight, view.getMeasuredHeight()) + inset, inset);
                }
                break;
            case 3:
                AttachPhotoCell cell = (AttachPhotoCell) view;
                // An untagged cell leaves the outline untouched.
                if (cell.getTag() != null) {
                    int position = ((Integer) cell.getTag()).intValue();
                    PhotoGridAdapter adapter = (PhotoGridAdapter) this.source;
                    ChatAttachAlertPhotoLayout photoLayout = adapter.w;
                    // The tag position is raised by one for each condition met, so a tag of 0 can
                    // become 1 or 2 before the edge checks.
                    if (adapter.d_2 && photoLayout.e1 == photoLayout.f1 && !photoLayout.Z0) {
                        position++;
                    }
                    if (photoLayout.r1) {
                        position++;
                    }
                    // The first cell extends 16dp right and down, so only its top-left corner is
                    // rounded inside the view. The last, at X0 - 1, extends left instead, so only
                    // its top-right corner is. All other cells are plain rectangles.
                    if (position == 0) {
                        int firstInset = AndroidUtilities.dp(16.0f);
                        outline.setRoundRect(0, 0, view.getMeasuredWidth() + firstInset, view.getMeasuredHeight() + firstInset, firstInset);
                    } else if (position == photoLayout.X0 - 1) {
                        int lastInset = AndroidUtilities.dp(16.0f);
                        outline.setRoundRect(-lastInset, 0, view.getMeasuredWidth(), view.getMeasuredHeight() + lastInset, lastInset);
                    } else {
                        outline.setRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                }
                break;
            case 4:
                // A circle whose diameter is the button's h1 value.
                int size = ((TimerButton) this.source).h1;
                outline.setOval(0, 0, size, size);
                break;
            case 5:
                // The top starts one pixel below the body's h0, with 8dp corners.
                outline.setRoundRect(0, ((RoundedSheetBody) this.source).h0 + 1, view.getMeasuredWidth(), view.getMeasuredHeight(), AndroidUtilities.dp(8.0f));
                break;
            case 6:
                // Uses the current width and height rather than the measured size, with the
                // source's d as the radius.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((org.telegram.ui.Components.voip.RoundedVideoFrame) this.source).d);
                break;
            case 7:
                ParticipantVideoView voipView = (ParticipantVideoView) this.source;
                float cornerRadius = voipView.e0;
                // A non-negative e0 is used directly: 1 or more rounds by that radius, and
                // anything below 1 gives square corners. A negative e0 falls back to 4dp corners
                // when a0 is set.
                if (cornerRadius >= 0.0f) {
                    if (cornerRadius >= 1.0f) {
                        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), voipView.e0);
                    } else {
                        outline.setRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                } else {
                    if (voipView.a0) {
                        radius = voipView.a0 ? AndroidUtilities.dp(4.0f) : 0.0f;
                    } else {
                        radius = 0.0f;
                    }
                    if (voipView.a0) {
                        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), radius);
                    } else {
                        outline.setRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                }
                break;
            case 8:
                CallVideoContainer voipContainer = (CallVideoContainer) this.source;
                // Corner values below 1 give a plain rectangle. Both forms are inset by c0
                // horizontally and b0 vertically on each side, e.g. width 200 with c0 10 spans 10
                // to 190.
                if (voipContainer.b < 1.0f) {
                    outline.setRect((int) voipContainer.c0, (int) voipContainer.b0, (int) (view.getMeasuredWidth() - voipContainer.c0), (int) (view.getMeasuredHeight() - voipContainer.b0));
                } else {
                    outline.setRoundRect((int) voipContainer.c0, (int) voipContainer.b0, (int) (view.getMeasuredWidth() - voipContainer.c0), (int) (view.getMeasuredHeight() - voipContainer.b0), voipContainer.b);
                }
                break;
            default:
                // Insets 12dp from both sides and starts 12dp below the bottom of the view from
                // PremiumPreviewFragment.j0. It extends 16dp past the view's bottom, so only the
                // top corners are rounded inside the view.
                int left = AndroidUtilities.dp(12.0f);
                int bottom = PremiumPreviewFragment.j0((PremiumPreviewFragment) this.source).getBottom() + AndroidUtilities.dp(12.0f);
                int width = view.getWidth() - AndroidUtilities.dp(12.0f);
                int measuredHeight = view.getMeasuredHeight();
                outline.setRoundRect(left, bottom, width, AndroidUtilities.dp(16.0f) + measuredHeight, AndroidUtilities.dp(16.0f));
                break;
        }
    }
}
