// Stands in for the player's DataSource.Factory.
package datasource;

public interface SandboxBackendApi {
    FlagDataSource createDataSource();
}
