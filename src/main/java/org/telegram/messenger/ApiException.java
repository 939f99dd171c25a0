package org.telegram.messenger;

/** Kind 5: hands a request's answer and error on to a two-value callback. */
public class ApiException implements ResponseCallback {
    public final ItemsFiller callback;
    public final int kind;

    public ApiException(ItemsFiller callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(Object response, Object error) {
        callback.a(response, error);
    }
}
