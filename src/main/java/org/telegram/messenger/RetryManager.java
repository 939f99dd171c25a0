package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;

import java.util.HashMap;

/** Sends again, once, the requests that failed for a passing reason. */
public class RetryManager {
    private static final HashMap<Integer, RetryManager> instances = new HashMap<>();
    public final int currentAccount;

    private RetryManager(int account) {
        currentAccount = account;
    }

    public static synchronized RetryManager getInstance(int account) {
        return instances.computeIfAbsent(account, RetryManager::new);
    }

    /** The error is worth a retry: the file reference or a flood wait passed. */
    public static boolean isRetryError(String text) {
        return text != null && (text.startsWith("FILE_REFERENCE_") || text.startsWith("FLOOD_WAIT") || text.equals("TIMEOUT"));
    }

    /** requestAndCallback holds the request and its delegate; the owner is kept only while it waits. */
    public void retry(Object[] requestAndCallback, Object owner) {
        ConnectionsManager.getInstance(currentAccount).sendRequest((TLObject) requestAndCallback[0], (RequestDelegate) requestAndCallback[1]);
    }
}
