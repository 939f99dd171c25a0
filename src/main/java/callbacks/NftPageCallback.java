package callbacks;

import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.NftListController;

/**
 * Kind 3: a page of the wallet's NFTs arrived. A refresh replaces the list, a later page is
 * appended; an empty next offset ends paging. On an error paging stops where it is.
 */
public final class NftPageCallback implements ResponseCallback {
    public final int kind;
    public final NftListController controller;
    public final boolean refresh;

    public NftPageCallback(int kind, NftListController controller, boolean refresh) {
        this.kind = kind;
        this.controller = controller;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object response, Object error) {
        NftListController c = controller;
        c.requestId = -1;
        c.loading = c.loadingFromStart = false;
        if (response instanceof TL_wallet.nfts) {
            TL_wallet.nfts page = (TL_wallet.nfts) response;
            if (refresh) {
                c.allNfts.clear();
                c.refreshed = true;
            }
            c.allNfts.addAll(page.nfts);
            c.offset = page.next_offset == null ? "" : page.next_offset;
            c.endReached = c.offset.isEmpty();
            c.updateFilteredNfts();
        } else {
            c.endReached = true;
        }
        c.notifyListeners();
    }
}
