/*
 * For a resolved-peer response, stores the users and chats it carries in the account, then passes
 * it on to the base handling. Any other response is passed on unchanged.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Looks up users and chats; the ones found are kept in the account. */
public class LookupController extends QueryController {
    public LookupController(int account) {
        super(account);
    }

    @Override
    public void onResult(TLObject response) {
        if (response instanceof TLRPC.TL_contacts_resolvedPeer) {
            TLRPC.TL_contacts_resolvedPeer r = (TLRPC.TL_contacts_resolvedPeer) response;
            AccountManager.getInstance(currentAccount).putUsers(r.users, false);
            AccountManager.getInstance(currentAccount).putChats(r.chats, false);
        }
        // Runs after storing, so the found users and chats are already in the account when the
        // base handling runs.
        super.onResult(response);
    }
}
