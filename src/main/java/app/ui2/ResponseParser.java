package app.ui2;

import java.io.IOException;

import org.telegram.tgnet.TLObject;

/**
 * Turns the answer to a request sent with DocumentRelay.sendRequestAndWait into its result.
 */
public interface ResponseParser {
    Object parseResponse(TLObject response) throws IOException;
}
