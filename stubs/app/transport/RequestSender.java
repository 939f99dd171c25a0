// Stand-in for the data transport library's backend call: sends one batch request and gives the answer.
package app.transport;

import java.io.IOException;

import app.ui2.EngineConnection;

public interface RequestSender {
    Object sendRequest(EngineConnection request) throws IOException;
}
