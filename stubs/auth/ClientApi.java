// Stands in for Play services' API descriptor the auth calls are made for.
package auth;

public final class ClientApi {
    public final String name;

    public ClientApi(String name) {
        this.name = name;
    }
}
