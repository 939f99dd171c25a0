/*
 * An ImageView tied to the CommunityInfoFragment it belongs to, for showing the community's
 * avatar.
 */
package app.media;

import android.content.Context;
import android.widget.ImageView;

import app.community.CommunityInfoFragment;

/** Avatar of the community being edited. */
public class PageRenderer extends ImageView {
    public final CommunityInfoFragment fragment;

    public PageRenderer(CommunityInfoFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // CENTER_CROP fills the view and crops the overflow, so a non-square image keeps its
        // aspect ratio.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
