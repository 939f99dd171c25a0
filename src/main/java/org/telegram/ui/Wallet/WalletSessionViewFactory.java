/*
 * Creates WalletSessionView rows and fills each from the tonConnectSession held in the list item.
 * When the session has a manifest, the row shows its icon (only if one is present), its name, and
 * its URL formatted by AndroidUtilities. When there is no manifest nothing is set, so a reused
 * view keeps what it showed before.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.WebFile;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.ListItemFactory;

/**
 * Binds TON Connect sessions to WalletSessionView rows. The static block registers one instance
 * with ListItemFactory when the class is loaded.
 */
public final class WalletSessionViewFactory extends ListItemFactory {
    public static final int TYPE_SESSION = 0;

    static {
        // Runs once, when the class is loaded, so the factory is registered only after something
        // first touches this class.
        register(new WalletSessionViewFactory());
    }

    @Override
    public final View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider) {
        return new WalletSessionView(context, resourcesProvider);
    }
    @Override
    public final void bindView(View view, ListItem item, boolean divider, ListLayoutManager manager, WalletRecyclerView list) {
        // Both casts assume the view came from createView and that item.object is a
        // tonConnectSession; anything else throws ClassCastException.
        WalletSessionView cell = (WalletSessionView) view;
        TL_wallet.tonConnectSession value = (TL_wallet.tonConnectSession) item.object;
        TL_wallet.tonConnectManifest manifest = value.manifest;
        if (manifest != null) {
            TLRPC.WebDocument icon = manifest.icon;
            if (icon != null) {
                // The icon loads from the manifest's web document with the "28_28" filter and with
                // the manifest as the parent object.
                cell.imageView.setImage(ImageLocation.forWebFile(WebFile.fromDocument(icon)), "28_28", null, value.manifest);
            }
            cell.nameView.setText(value.manifest.name);
            cell.urlView.setText(AndroidUtilities.formatUrl(value.manifest.url, false));
        }
    }
}
