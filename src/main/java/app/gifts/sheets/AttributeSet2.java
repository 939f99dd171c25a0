/*
 * Immutable group of three gift attributes, kept together so they can be passed and stored as one
 * value; the constructor does not check them for null.
 */
package app.gifts.sheets;

import org.telegram.tgnet.tl.TL_stars;

/** The backdrop, pattern and model an upgraded gift is previewed with. */
public final class AttributeSet2 {
    public final TL_stars.starGiftAttributeBackdrop backdrop;
    public final TL_stars.starGiftAttributePattern pattern;
    public final TL_stars.starGiftAttributeModel model;

    public AttributeSet2(TL_stars.starGiftAttributeBackdrop backdrop, TL_stars.starGiftAttributePattern pattern, TL_stars.starGiftAttributeModel model) {
        this.backdrop = backdrop;
        this.pattern = pattern;
        this.model = model;
    }
}
