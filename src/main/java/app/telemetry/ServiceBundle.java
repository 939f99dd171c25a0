/*
 * Copies five components out of a Supplier2 into final fields, casting each to its component type;
 * primary and secondary share the ServiceComponent type.
 */
package app.telemetry;

public final class ServiceBundle {
    public final ConfigComponent config;
    public final StateComponent state;
    public final CacheComponent cache;
    public final ServiceComponent primary;
    public final ServiceComponent secondary;

    public ServiceBundle(Supplier2 supplier2) {
        this.config = (ConfigComponent) supplier2.config;
        this.state = (StateComponent) supplier2.state;
        this.cache = (CacheComponent) supplier2.cache;
        this.primary = (ServiceComponent) supplier2.primary;
        this.secondary = (ServiceComponent) supplier2.secondary;
    }
}
