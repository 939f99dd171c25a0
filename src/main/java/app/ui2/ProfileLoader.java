/*
 * Runs one of two background jobs for the session manager and hands the result to callback. Mode 0
 * resolves the login name, fetching the account from the "me" API only while the stored login is
 * empty. Any other mode refreshes the directory and delivers the contacts that pass the permission
 * check. API, security and JSON exceptions propagate out of run before callback is reached.
 */
package app.ui2;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileLoader implements ThrowingRunnable {
    public final int mode;
    public final ContactSessionManager accountManager;
    public final java.util.function.Consumer callback;

    public ProfileLoader(ContactSessionManager accountManager, java.util.function.Consumer callback, int mode) {
        this.mode = mode;
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public final void run() throws IOException, GeneralSecurityException, JSONException {
        switch (this.mode) {
            case 0:
                ContactSessionManager accountManager = this.accountManager;
                java.util.function.Consumer callback = this.callback;
                String account = accountManager.getLogin();

                // The network request happens only for an active session with a known self contact
                // and an empty login; otherwise the stored login goes to callback unchanged.
                if (accountManager.sessionActive && accountManager.selfContact != null && account.isEmpty()) {
                    JSONObject response = accountManager.apiClient.requestApi("me", null, true, true);
                    JSONObject accountData = response.optJSONObject("account");

                    if (accountData != null) {
                        String _id = accountManager.selfContact.id.toString();
                        String oldId = accountData.optString("id");

                        String _key = accountManager.selfContact.key;
                        String oldKey = accountData.optString("key");

                        // Server data is applied only if both its id and its key match the local
                        // self contact. On a mismatch, or with no account object in the response,
                        // callback still receives the empty login.
                        if (_id.equals(oldId) && _key.equals(oldKey)) {
                            accountManager.updateProfile(accountData);
                            accountManager.maybeSaveState();
                            // The login is read again after the profile update and save, so
                            // callback gets the value the server supplied.
                            account = accountManager.getLogin();
                        }
                    }
                }

                callback.accept(account);
                break;
            default:
                ContactSessionManager connectionRetrier = this.accountManager;
                java.util.function.Consumer callbackToRun = this.callback;

                connectionRetrier.syncDirectory();
                java.util.ArrayList allowedCards = new java.util.ArrayList();

                // Each contact is kept only if isPermitted accepts it; an empty directory produces
                // an empty list rather than null.
                for (ContactCard contact : connectionRetrier.contactsById.values()) {
                    if (connectionRetrier.isPermitted(contact)) {
                        allowedCards.add(contact);
                    }
                }

                callbackToRun.accept(allowedCards);
                break;
        }
    }
}
