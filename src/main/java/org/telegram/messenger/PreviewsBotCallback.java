/*
 * Handles the answer to resolving a username. On the main thread it clears the viewer's S0, stores
 * the returned users for the account and, when there is at least one, hands the first user with
 * the id to the viewer's N.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The answer to resolving the previews bot: the bot is kept, then the viewer gets it on the main thread. */
public class PreviewsBotCallback implements RequestDelegate {
    public final org.telegram.ui.ArticleOverlay viewer;
    public final int account;
    public final long id;

    public PreviewsBotCallback(org.telegram.ui.ArticleOverlay viewer, int account, long id) {
        this.viewer = viewer;
        this.account = account;
        this.id = id;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            // Cleared for every answer, including errors and other response types, before the type
            // is checked.
            viewer.S0 = 0;
            if (response instanceof TLRPC.TL_contacts_resolvedPeer) {
                TLRPC.TL_contacts_resolvedPeer r = (TLRPC.TL_contacts_resolvedPeer) response;
                AccountManager.getInstance(account).putUsers(r.users, false);
                // With an empty user list the users are still stored but the viewer is not called.
                if (!r.users.isEmpty()) {
                    viewer.N(id, r.users.get(0));
                }
            }
        });
    }
}
