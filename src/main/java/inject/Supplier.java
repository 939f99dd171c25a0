package inject;

/** Builds (or hands back) one value on request. */
public interface Supplier {
    Object get();
}
