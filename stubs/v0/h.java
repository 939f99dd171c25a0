// Stand-in for the credentials library's CredentialManagerCallback.
package v0;

public interface h {
    void onResult(Object result);

    void onError(Object error);
}
