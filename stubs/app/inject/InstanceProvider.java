// Stand-in for the dependency-injection library's provider.
package app.inject;

public interface InstanceProvider {
    Object get();
}
