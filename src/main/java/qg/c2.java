package qg;

import android.content.Context;
import android.widget.ImageView;

/** An image whose subject is cut out by on-device segmentation; y is set while that runs. */
public class c2 extends ImageView {
    public boolean y;

    public c2(Context context) {
        super(context);
    }
}
