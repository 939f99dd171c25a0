/*
 * Failure handler for async jobs: accept receives an Exception and gives the wrapped callback a
 * fallback value chosen by kind. Most kinds pass a fixed value (false, null or an empty string);
 * kind 1 instead sorts the failure into an Outcome.
 */
package app.ui2;


import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import javax.net.ssl.SSLException;

public final class ResultConsumer3 implements Consumer {
    public final int kind;
    public final java.util.function.Consumer callback;

    public ResultConsumer3(java.util.function.Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public java.util.function.Consumer andThen(java.util.function.Consumer after) {
        return Consumer.super.andThen(after);
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        // The argument must be an Exception or null; anything else throws ClassCastException, even
        // for kinds that ignore it.
        Exception error = (Exception)object;
        switch(kind) {
            case 0: {
                this.callback.accept(Boolean.FALSE);
                return;
            }
            case 1: {
                // The checks run in order and the first match wins. For example, an
                // HttpStatusException with body invalid_totp gives AUTHENTICATOR_INVALID, while
                // one with any other body falls through the credential and network checks to
                // UNAVAILABLE.
                boolean deviceError = error instanceof OfficeSecurityException;
                java.util.function.Consumer target = this.callback;
                if(deviceError) {
                    target.accept(Outcome.DEVICE);
                }
                else if(error instanceof HttpStatusException && "totp_required".equals(((HttpStatusException)error).body)) {
                    target.accept(Outcome.AUTHENTICATOR_REQUIRED);
                }
                else if(error instanceof HttpStatusException && "invalid_totp".equals(((HttpStatusException)error).body)) {
                    target.accept(Outcome.AUTHENTICATOR_INVALID);
                }
                else if(error instanceof GateSecurityException) {
                    target.accept(Outcome.CREDENTIALS);
                }
                else if((error instanceof SocketException || error instanceof SocketTimeoutException || error instanceof UnknownHostException || error instanceof SSLException)) {
                    target.accept(Outcome.CONNECTION);
                }
                else {
                    target.accept(Outcome.UNAVAILABLE);
                }
                return;
            }
            case 2: {
                // Kinds 2, 4 and 7 pass null, so their callbacks receive null on failure.
                this.callback.accept(null);
                return;
            }
            case 3: {
                this.callback.accept(Boolean.FALSE);
                return;
            }
            case 4: {
                this.callback.accept(null);
                return;
            }
            case 5: {
                // Kind 5 passes an empty string; AccessRequestFragment uses it for a failed
                // nickname load.
                this.callback.accept("");
                return;
            }
            case 6: {
                this.callback.accept(Boolean.FALSE);
                return;
            }
            case 7: {
                this.callback.accept(null);
                return;
            }
            default: {
                // Kinds 0, 3 and 6 and any unlisted kind all give false.
                this.callback.accept(Boolean.FALSE);
            }
        }
    }
}
