package callbacks;

/** Marks the handlers that take a result (no calls of their own yet). */
public interface ResultListener {
}
