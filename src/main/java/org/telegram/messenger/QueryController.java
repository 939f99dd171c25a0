package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

/** A query of the account whose last answer is kept; observers hear when it arrives. */
public class QueryController {
    public final int currentAccount;
    public TLObject result;

    public QueryController(int account) {
        currentAccount = account;
    }

    public void onResult(TLObject response) {
        result = response;
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.controllerUpdated, this);
    }
}
