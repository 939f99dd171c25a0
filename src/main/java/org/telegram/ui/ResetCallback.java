package org.telegram.ui;

import org.telegram.messenger.NotificationCenter;

/** Runs when resetting the synced contacts ended: the contact lists are told to reload. */
public class ResetCallback implements Runnable {
    public final int account;

    public ResetCallback(int account) {
        this.account = account;
    }

    @Override
    public void run() {
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.contactsDidLoad);
    }
}
