// Stands in for Play services' API descriptor the auth calls are made for.
package auth;

public final class ClientApi {
}
