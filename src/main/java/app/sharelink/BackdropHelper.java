/*
 * Turns the server's untyped list into BackdropCatalog's parallel ids and backdrops arrays,
 * keeping only backdrop attributes in list order, so index i names the same backdrop in both; a
 * null list leaves the catalog unchanged.
 */
package app.sharelink;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_stars;

/** Fills BackdropCatalog from the server's list of backdrops. */
public final class BackdropHelper {
    public static void update(ArrayList backdrops) {
        if (backdrops == null) {
            return;
        }
        ArrayList<TL_stars.starGiftAttributeBackdrop> list = new ArrayList<>();
        for (Object item : backdrops) {
            if (item instanceof TL_stars.starGiftAttributeBackdrop) {
                list.add((TL_stars.starGiftAttributeBackdrop) item);
            }
        }
        long[] ids = new long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).backdrop_id;
        }
        // Both arrays are replaced, never edited in place.
        BackdropCatalog.backdrops = list.toArray(new TL_stars.starGiftAttributeBackdrop[0]);
        BackdropCatalog.ids = ids;
    }
}
