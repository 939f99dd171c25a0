// Stands in for Play services' auth client: the connected auth service.
package auth;

import common.ServiceClient;

public final class AuthClient extends ServiceClient {
    public final AuthService service;

    public AuthClient(AuthService service) {
        this.service = service;
    }

    @Override
    public Object getService() {
        return service;
    }
}
