/*
 * Keeps the bot user for a bottom sheet, while the BottomSheet base builds the sheet from the
 * account, context and theme resources passed in.
 */
package app.ui;

import android.content.Context;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Sheet of the connected bot and whom it may answer. */
public class ConnectedBotSheet extends BottomSheet {
    public final TLRPC.User botUser;

    public ConnectedBotSheet(int account, Context context, TLRPC.User botUser, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        this.botUser = botUser;
    }
}
