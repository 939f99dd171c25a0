package org.telegram.messenger.voip;

/** An action run later. */
public interface RunnableAction {
    void run();
}
