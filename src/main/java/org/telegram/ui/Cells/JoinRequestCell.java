/*
 * A FrameLayout row that creates its three child views once in the constructor and places them
 * with fixed margins. A 46 dp avatar sits vertically centred 12 dp from the left, and the name and
 * note texts are stacked to its right. account and importer only hold values for callers.
 * getImporter and getAvatarImageView return the stored fields without loading anything.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.NftImageView;

/** A request to join a chat: the user's avatar and name, with the note they sent. */
public class JoinRequestCell extends FrameLayout {
    public final int account;
    public final NftImageView avatarImageView;
    public final TextView nameView;
    public final TextView aboutView;
    public TLRPC.TL_chatInviteImporter importer;

    public JoinRequestCell(Context context, int account) {
        super(context);
        this.account = account;
        avatarImageView = new NftImageView(context);
        // A radius of 23 dp is half the 46 dp size, so the avatar is clipped to a circle.
        avatarImageView.setRoundRadius(AndroidUtilities.dp(23));
        addView(avatarImageView, new LayoutParams(AndroidUtilities.dp(46), AndroidUtilities.dp(46), Gravity.LEFT | Gravity.CENTER_VERTICAL));
        ((LayoutParams) avatarImageView.getLayoutParams()).leftMargin = AndroidUtilities.dp(12);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setTextColor(Theme.getColor(Theme.key_primaryText));
        addView(nameView, new LayoutParams(-2, -2, Gravity.LEFT | Gravity.TOP));
        aboutView = new TextView(context);
        aboutView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        aboutView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        addView(aboutView, new LayoutParams(-2, -2, Gravity.LEFT | Gravity.TOP));
        LayoutParams name = (LayoutParams) nameView.getLayoutParams();
        // 70 dp is the 12 dp avatar margin plus the 46 dp avatar plus a 12 dp gap, so both texts
        // start just right of the avatar.
        name.leftMargin = AndroidUtilities.dp(70);
        name.topMargin = AndroidUtilities.dp(10);
        LayoutParams about = (LayoutParams) aboutView.getLayoutParams();
        about.leftMargin = AndroidUtilities.dp(70);
        // The note starts 24 dp below the top of the name (34 minus 10), under the 16 dp name
        // line.
        about.topMargin = AndroidUtilities.dp(34);
        // With short texts the row is 64 dp, which leaves 9 dp above and below the centred 46 dp
        // avatar ((64 − 46) / 2).
        setMinimumHeight(AndroidUtilities.dp(64));
    }

    public TLRPC.TL_chatInviteImporter getImporter() {
        return importer;
    }

    public NftImageView getAvatarImageView() {
        return avatarImageView;
    }
}
