// Stand-in for the data transport library's batched log request (the JSON body sent).
package app.transport.model;

import java.util.ArrayList;
import java.util.List;

public final class LogBatch {
    public final List<Object> logRequest = new ArrayList<>();
}
