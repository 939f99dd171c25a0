package app.dispatch;

/**
 * The request a sample comparator orders results for.
 */
public final class DispatchRequest {
}
