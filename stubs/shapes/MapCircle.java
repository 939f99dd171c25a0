// Stands in for the maps library's Circle: the delegate its changes are sent through.
package shapes;

public final class MapCircle {
    public final Object delegate;

    public MapCircle(Object delegate) {
        this.delegate = delegate;
    }
}
