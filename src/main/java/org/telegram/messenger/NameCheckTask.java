/*
 * Carries one name-check answer, so that it can be run later, and passes it to its checker.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The answer to a public-name check goes to its checker. */
public class NameCheckTask implements Runnable {
    public final NameChecker checker;
    public final String name;
    public final TLRPC.TL_error error;
    public final TLObject response;

    public NameCheckTask(NameChecker checker, String name, TLRPC.TL_error error, TLObject response) {
        this.checker = checker;
        this.name = name;
        this.error = error;
        this.response = response;
    }

    @Override
    public void run() {
        // The checker keeps only the last answer, so the task that runs last decides its state.
        checker.onChecked(name, error, response);
    }
}
