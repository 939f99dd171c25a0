// Stand-in for the backing map of the collections library's list multimap.
package app.telemetry;

public class SandboxBackendApi extends BackingMap {
}
