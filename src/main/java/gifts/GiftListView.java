package gifts;

import android.content.Context;
import android.widget.LinearLayout;

/** A list of gifts of one source; a reload result for this very list triggers its refresh action. */
public class GiftListView extends LinearLayout {
    public GiftListSource source;

    public GiftListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
