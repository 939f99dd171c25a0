// Stand-in for the credentials library's CredentialManagerCallback.
package v0;

public interface h {
    void onError(Object error);
}
