package app.gifts.sheets;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_stars;

/** Shows a gift with one set of upgrade attributes, or cycles through a list of them. */
public class UpgradePreviewView extends View {
    public ArrayList previewing;
    public AttributeSet2 attributes;

    public UpgradePreviewView(Context context) {
        super(context);
    }

    public void setPreviewingAttributes(ArrayList list) {
        previewing = list;
        invalidate();
    }

    public void setPreviewAttributes(AttributeSet2 attributes) {
        this.attributes = attributes;
        invalidate();
    }

    public TL_stars.starGiftAttributeBackdrop getUpgradeBackdropAttribute() {
        return attributes == null ? null : attributes.backdrop;
    }

    public TL_stars.starGiftAttributePattern getUpgradePatternAttribute() {
        return attributes == null ? null : attributes.pattern;
    }

    public TL_stars.starGiftAttributeModel getUpgradeImageViewAttribute() {
        return attributes == null ? null : attributes.model;
    }
}
