// Stand-in for the data transport library's batched log request (the JSON body sent).
package app.transport.model;

public final class LogBatch {
}
