package app.selector;

/** Host of a selector UI; failures go to its callback. */
public interface PresenterHost {
    Callback getCallback();

    interface Callback {
        void onError(Exception error);
    }
}
