// Stand-in for an ML Kit component of a service bundle.
package app.telemetry;

public class ConfigComponent {
}
