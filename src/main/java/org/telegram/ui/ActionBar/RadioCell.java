package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Row with a text and a radio circle; kind 2 is the popup-menu size. */
public class RadioCell extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextView textView;
    public final ThemeResourcesProvider resourcesProvider;
    public boolean checked;
    public int color;
    public int checkedColor;

    public RadioCell(int kind, Context context, ThemeResourcesProvider resourcesProvider, boolean top, boolean bottom) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        color = Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon, resourcesProvider);
        checkedColor = Theme.getColor(Theme.key_accent, resourcesProvider);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, kind == 2 ? 15 : 16);
        textView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(kind == 2 ? 44 : 50), Gravity.TOP));
        textView.setPadding(AndroidUtilities.dp(56), top ? AndroidUtilities.dp(4) : 0, AndroidUtilities.dp(16), bottom ? AndroidUtilities.dp(4) : 0);
    }

    public void setText(CharSequence text, boolean checked) {
        textView.setText(text);
        setChecked(checked);
    }

    public void setChecked(boolean value) {
        checked = value;
        invalidate();
    }

    public void setColors(int color, int checkedColor) {
        this.color = color;
        this.checkedColor = checkedColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = AndroidUtilities.dp(28);
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setColor(checked ? checkedColor : color);
        canvas.drawCircle(cx, cy, AndroidUtilities.dp(9), paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, AndroidUtilities.dp(5), paint);
        }
    }
}
