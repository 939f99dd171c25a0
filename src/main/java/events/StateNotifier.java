package events;

import org.telegram.messenger.NotificationCenter;

/**
 * Kind 2: the relay route of an account started or stopped; the account's listeners re-check how
 * it connects.
 */
public final class StateNotifier implements Runnable {
    public final int account;
    public final int kind;

    public StateNotifier(int account, int kind) {
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void run() {
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.didUpdateConnectionState);
    }
}
