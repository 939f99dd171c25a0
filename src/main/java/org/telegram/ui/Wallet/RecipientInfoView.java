/*
 * A frame with a single TextView showing the user's display name above the shortened address. When
 * user is null, only the address is shown. The text is 15 units in the primary text color, with 16
 * dp horizontal and 8 dp vertical padding.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Who a transfer goes to: the user's name over the address. */
public final class RecipientInfoView extends FrameLayout {
    public final ThemeResourcesProvider resourcesProvider;
    public final TLRPC.User user;
    public final String address;

    public RecipientInfoView(Context context, ThemeResourcesProvider resourcesProvider, TLRPC.User user, String address) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        this.user = user;
        this.address = address;
        TextView text = new TextView(context);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is in dp and ignores the user's font
        // scale.
        text.setTextSize(1, 15);
        text.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        // The newline puts the address on a second line. formatAddress shortens addresses longer
        // than 12 characters to their first and last six.
        text.setText(user != null ? UserObject.getUserName(user) + "\n" + RequestSender.formatAddress(address) : RequestSender.formatAddress(address));
        text.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        addView(text);
    }
}
