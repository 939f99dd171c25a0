package app.sliders;

import android.content.Context;
import android.view.View;

/** A view whose content slides by an offset. */
public class SliderView extends View {
    public float offset;

    public SliderView(Context context) {
        super(context);
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }
}
