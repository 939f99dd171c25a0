/*
 * Delivers a network answer on the UI thread and routes it by kind. Kind 4 rebuilds a sticker
 * chooser's item and id lists from the response. Any other kind passes the link in arg and the
 * error to a business link editor. Because the callback can arrive on any thread, all work,
 * including the query check, runs inside runOnUIThread.
 */
package app.dispatch;

import java.util.ArrayList;

import app.media.CategoryAdapter;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Answer of a request on the UI thread. Kind 4: the stickers found for an emoji fill the chooser
 * panel unless its query changed meanwhile. Kind 11: a business chat link was deleted.
 */
public final class TlCallbackAdapter implements RequestDelegate {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public TlCallbackAdapter(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (kind == 4) {
                CategoryAdapter adapter = (CategoryAdapter) owner;
                // arg holds the query the request was sent for; a reply to an older query is
                // dropped so it cannot overwrite results for the current one.
                if (!android.text.TextUtils.equals((String) arg, adapter.query)) {
                    return;
                }
                adapter.items.clear();
                adapter.ids.clear();
                // The list always starts with a null item and id 0, even when the response is not
                // a sticker list, so an error leaves just that first entry.
                adapter.items.add(null);
                adapter.ids.add(0L);
                if (response instanceof TLRPC.TL_messages_stickers) {
                    ArrayList<TLRPC.Document> stickers = ((TLRPC.TL_messages_stickers) response).stickers;
                    for (TLRPC.Document document : stickers) {
                        adapter.items.add(document);
                        adapter.ids.add(document.id);
                    }
                }
                // offset becomes the item count, for example 1 leading entry plus 5 stickers gives
                // 6; lastQuery records which query the list now shows.
                adapter.offset = adapter.items.size();
                adapter.lastQuery = adapter.query;
                adapter.reload();
                adapter.panel.header.setProgress(false);
                adapter.panel.footer.setLoading(false);
            } else {
                ((app.ui.BusinessLinkEditor) owner).onLinkDeleted((org.telegram.tgnet.tl.TL_account.TL_businessChatLink) arg, error);
            }
        });
    }
}
