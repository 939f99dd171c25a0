package org.telegram.ui.web;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** The preview of a page: its title and address. */
public class WebPageView extends LinearLayout {
    public final TextView titleView;
    public final TextView urlView;

    public WebPageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Theme.getColor(Theme.key_primaryText));
        addView(titleView);
        urlView = new TextView(context);
        urlView.setTextSize(13);
        urlView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        addView(urlView);
    }
}
