package app.requests;

/** An error of a request: its code and text. */
public class RequestRef extends Exception {
    public final int code;

    public RequestRef(int code, String message) {
        super(message);
        this.code = code;
    }
}
