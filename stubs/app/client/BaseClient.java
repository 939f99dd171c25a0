// Stand-in for Play services' GoogleApi client: holds the connected service.
package app.client;

public abstract class BaseClient {
    public abstract Object getService();
}
