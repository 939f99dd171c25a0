package org.telegram.messenger;

/** Hears that a flow ended; deleteForAll when it also removed the data for everyone. */
public interface FinishListener {
    void onFinish(boolean deleteForAll);
}
