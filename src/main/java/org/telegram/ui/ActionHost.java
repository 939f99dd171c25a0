package org.telegram.ui;

/** The screen a background task runs for. */
public class ActionHost {
    public final int account;

    public ActionHost(int account) {
        this.account = account;
    }
}
