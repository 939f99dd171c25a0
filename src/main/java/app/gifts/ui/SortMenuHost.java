/*
 * Bottom sheet that carries what a gift picker needs: the account it was made for, a list layout,
 * a flag restricting exported gifts, and the receiver for a picked gift. Of these the constructor
 * sets only account; the rest are assigned from outside.
 */
package app.gifts.ui;

import android.content.Context;

import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.ListLayoutManager;

/** Gift picker sheet: its list, the account and where a picked gift goes. */
public class SortMenuHost extends BottomSheet {
    public final int account;
    public ListLayoutManager adapter;
    public boolean restrictExported;
    public ResultReceiver giftCallback;

    public SortMenuHost(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        this.account = account;
    }
}
