package dialogs;

import android.content.Context;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The sheet a gift is sent from, for one chat (dialogId); onDone runs once the gift went out. */
public class GiftOfferSheet extends BottomSheet {
    public final int accountId;
    public final long dialogId;
    public Runnable onDone;

    public GiftOfferSheet(int account, Context context, long dialogId, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        this.accountId = account;
        this.dialogId = dialogId;
    }
}
