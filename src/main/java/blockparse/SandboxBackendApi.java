package blockparse;

public class SandboxBackendApi {
}
