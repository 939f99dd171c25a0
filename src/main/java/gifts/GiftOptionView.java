/*
 * A centred text view showing a gift's title, with its star price on a second line when the price
 * is positive.
 */
package gifts;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.tgnet.tl.TL_stars;

/** One gift offered in a selection sheet: its title and price in stars. */
public class GiftOptionView extends TextView {
    public TL_stars.StarGift gift;

    public GiftOptionView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setGift(TL_stars.StarGift gift, boolean animated) {
        this.gift = gift;
        // A null gift clears the text but is still stored as the current gift.
        if (gift == null) {
            setText(null);
            return;
        }
        String title = gift.title != null ? gift.title : "";
        // Example: title "Rose" with 25 stars shows "Rose", then "⭐ 25" on the next line; with 0
        // stars only "Rose" shows. A null title becomes empty.
        setText(gift.stars > 0 ? title + "\n⭐ " + gift.stars : title);
    }
}
