package misc;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One feature line of a gift upgrade preview.
 */
public final class LabelView extends TextView {
    public LabelView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }
}
