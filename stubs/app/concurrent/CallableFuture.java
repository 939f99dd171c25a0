// Stand-in for the concurrency library's future completed from a callable.
package app.concurrent;

import app.futures.SettableFuture;

public class CallableFuture extends SettableFuture {
}
