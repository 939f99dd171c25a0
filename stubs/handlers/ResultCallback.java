// Stands in for androidx.credentials' CredentialManagerCallback: the result of a credential request, or its error.
package handlers;

import outcomes.RequestRef;

public interface ResultCallback {
    void onError(RequestRef error);
}
