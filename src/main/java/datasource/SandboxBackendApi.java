package datasource;

public interface SandboxBackendApi {
}
