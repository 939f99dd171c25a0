/*
 * A bulletin row that replaces the base layout's icon with a 32dp picture of an object and shows a
 * title line. The picture comes from a document: the object itself when it is a document, or the
 * document of a star gift, saved or not. The title is the given text, or a count when there is no
 * text. The subtitle stays hidden until withSubtitle gives it a text.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Bulletin content that shows the picture of an object (a sticker document or a gift) with a text. */
public class ObjectBulletinLayout extends TwoLineBulletinLayout {
    public final NftImageView objectImage;
    public final TLObject object;
    public final int count;
    public final int type;

    public ObjectBulletinLayout(Context context, TLObject object, int count, int type, CharSequence text, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
        this.object = object;
        this.count = count;
        this.type = type;
        // The base icon is hidden, and its place is taken by objectImage.
        imageView.setVisibility(View.GONE);
        objectImage = new NftImageView(context);
        // Index 0 adds it ahead of the other children.
        addView(objectImage, 0, new LayoutParams(AndroidUtilities.dp(32), AndroidUtilities.dp(32)));
        TLRPC.Document document = null;
        if (object instanceof TLRPC.Document) {
            document = (TLRPC.Document) object;
        } else if (object instanceof TL_stars.SavedStarGift) {
            document = ((TL_stars.SavedStarGift) object).gift.getDocument();
        } else if (object instanceof TL_stars.StarGift) {
            document = ((TL_stars.StarGift) object).getDocument();
        }
        if (document != null) {
            // Objects of any other type, or gifts without a document, leave the image empty.
            objectImage.setImage(ImageLocation.getForDocument(document), "64_64", null, object);
        }
        // Without a text, a count above one becomes the title, for example 3 gives "× 3"; with a
        // count of 0 or 1 the title is null.
        titleTextView.setText(text != null ? text : count > 1 ? "× " + count : null);
        subtitleTextView.setVisibility(View.GONE);
    }

    public ObjectBulletinLayout withSubtitle(CharSequence subtitle) {
        subtitleTextView.setText(subtitle);
        // A null subtitle hides the line again, so the call can be chained without checks.
        subtitleTextView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        return this;
    }
}
