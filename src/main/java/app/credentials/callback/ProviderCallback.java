/*
 * Adapts a one-argument function call into a call on a static helper of
 * CredentialProviderPlayServicesImpl. It passes along the cancellation signal, executor and result
 * callback captured at construction.
 */
package app.credentials.callback;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import functions.UnaryFunction;

import handlers.ResultCallback;

public final class ProviderCallback implements UnaryFunction {
    public final ResultCallback callback;
    public final CancellationSignal cancellationSignal;
    public final Executor executor;

    public ProviderCallback(CancellationSignal cancellationSignal2, Executor executor2, ResultCallback resultCallback) {
        this.cancellationSignal = cancellationSignal2;
        this.executor = executor2;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Void, so any non-null argument throws ClassCastException;
        // whatever the helper returns is handed back unchanged.
        return CredentialProviderPlayServicesImpl.$r8$lambda$McATJhcckTZ1GXTTotrMY9ugoKk(this.cancellationSignal, this.executor, this.callback, (Void) obj);
    }
}
