package outline;

/**
 * A holder the adapter wrapper could create for a view type; it creates none.
 */
public final class Holder {
}
