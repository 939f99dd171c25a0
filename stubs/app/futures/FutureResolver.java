// Stand-in for androidx concurrent-futures' CallbackToFutureAdapter.Resolver: starts the work and returns a label for it.
package app.futures;

public interface FutureResolver {
    Object handlePlayRequest(FutureCompleter completer) throws Exception;
}
