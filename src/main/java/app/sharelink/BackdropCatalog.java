package app.sharelink;

import org.telegram.tgnet.tl.TL_stars;

/** The backdrops a card can take, by index: their ids and colours; ids is null until loaded. */
public final class BackdropCatalog {
    public static long[] ids;
    public static TL_stars.starGiftAttributeBackdrop[] backdrops;
}
