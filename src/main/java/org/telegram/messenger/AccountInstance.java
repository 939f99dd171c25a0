/*
 * Per-account facade. getInstance keeps one instance per account number, and each getter looks up
 * that account's ConnectionsManager, AccountManager or MessageSender singleton at the time of the
 * call.
 */
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;

import java.util.HashMap;

/** The parts of one account. */
public class AccountInstance {
    private static final HashMap<Integer, AccountInstance> instances = new HashMap<>();
    public final int currentAccount;

    private AccountInstance(int account) {
        currentAccount = account;
    }

    public static synchronized AccountInstance getInstance(int account) {
        // The synchronized method plus computeIfAbsent make concurrent first calls for an account
        // share one instance.
        return instances.computeIfAbsent(account, AccountInstance::new);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    public AccountManager getMessagesController() {
        return AccountManager.getInstance(currentAccount);
    }

    public MessageSender getSendMessagesHelper() {
        return MessageSender.getInstance(currentAccount);
    }
}
