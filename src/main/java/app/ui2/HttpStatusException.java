/*
 * An IOException that carries an HTTP status code and a response body. The one-argument form uses
 * an empty body, and the message names only the code.
 */
package app.ui2;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public final int statusCode;
    public final String body;

    public HttpStatusException(int statusCode) {
        this(statusCode, "");
    }

    public HttpStatusException(int statusCode, String body) {
        super("Private service HTTP " + statusCode);
        this.statusCode = statusCode;
        this.body = body;
    }
}
