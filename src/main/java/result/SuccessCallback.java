package result;

/** Receives the parsed result of a request that succeeded. */
public interface SuccessCallback {
    void invoke(Object result);
}
