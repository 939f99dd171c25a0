package org.telegram.ui;

/** Several loads that end together: the owner finishes when the shared counter reaches zero. */
public class LoadCounterCallback {
    public interface Owner {
        void finishLoading(boolean success);
    }

    public final Owner owner;

    public LoadCounterCallback(Owner owner) {
        this.owner = owner;
    }
}
