/*
 * Builds a section header for StickerPickerView. It has a bold, single-line title on the left that
 * ends in an ellipsis when too long. On the right edge is a bold action label with a rounded
 * tinted background, whose clicks go to a ViewClickAction built with this header and 25.
 */
package app.sharelink;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import actions.ViewClickAction;

import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;

public final class HeaderView extends FrameLayout {

    public final TextView titleView;

    public final TextView actionView;

    public final StickerPickerView owner;
    
    public HeaderView(StickerPickerView owner, Context context) {
        super(context);
        this.owner = owner;
        titleView = new TextView(context);
        // The title colour is read from the owning picker, so headerColor must be set there before
        // this header is created.
        titleView.setTextColor(owner.headerColor);
        titleView.setTextSize(1, 15f);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, LayoutParamsFactory.createFrame(-1, -1.0f, 51, 15f, 8f, 15f, 0));
        actionView = new TextView(context);
        actionView.setTextColor(-1);
        actionView.setTextSize(1, 13f);
        actionView.setTypeface(AndroidUtilities.getBoldTypeface());
        actionView.setGravity(Gravity.CENTER);
        // Horizontal padding is 10 dp on each side; the height comes from the 26 dp frame
        // parameter used when the label is added.
        actionView.setPadding(AndroidUtilities.dp(10f), 0, AndroidUtilities.dp(10f), 0);
        actionView.setText(LocaleController.getString(2131743809, null));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(620756991);
        gradientDrawable.setCornerRadius(AndroidUtilities.dp(13f));
        actionView.setBackground(gradientDrawable);
        actionView.setOnClickListener(new ViewClickAction(this, 25));
        addView(actionView, LayoutParamsFactory.createFrame(-2, 26f, 21, 0.0f, 4f, 12f, 0));
    }
    
}
