package org.telegram.ui;

/** Links a request to the setup screen that waits for it. */
public class AccountSetupCallback {
    public final AccountSetupActivity activity;

    public AccountSetupCallback(AccountSetupActivity activity) {
        this.activity = activity;
    }
}
