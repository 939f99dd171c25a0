/*
 * A bottom sheet tied to one account; it looks up that account's AccountInstance once, when it is
 * built, and keeps it for its lifetime.
 */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.AccountInstance;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A bottom sheet that knows its account. */
public class BaseSheet extends BottomSheet {
    public final AccountInstance accountInstance;

    public BaseSheet(Context context, int account, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        accountInstance = AccountInstance.getInstance(account);
    }
}
