// Stands in for Play services' base client: it connects to a remote service and hands out its interface.
package common;

public abstract class ServiceClient {
    public abstract Object getService();
}
