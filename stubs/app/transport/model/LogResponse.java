// Stand-in for the data transport library's batch answer: how long to wait before the next request.
package app.transport.model;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line);
        }
        try {
            JSONObject json = new JSONObject(text.toString());
            // A missing or unparsable field gives 0 here, where the library throws IOException.
            return new LogResponse(Long.parseLong(json.optString("nextRequestWaitMillis", "0")));
        } catch (JSONException | NumberFormatException e) {
            return new LogResponse(0);
        }
    }
}
