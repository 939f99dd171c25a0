package app.dispatch;

import org.telegram.tgnet.RequestDelegate;

/**
 * Receives the answer of a request that may be retried before it reaches here.
 */
public interface ResultCallback extends RequestDelegate {
}
