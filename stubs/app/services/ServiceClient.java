// Stand-in for the play-services library's bound service client (the connected service proxy).
package app.services;

public class ServiceClient {
    public final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
