package media;

import org.telegram.messenger.AccountMessageHub;
import org.telegram.messenger.FileLog;

import java.util.ArrayList;

/**
 * Kind 2: runs on the account's storage queue after quick-reply shortcuts were deleted. The program
 * keeps no local copies of quick-reply messages (the shortcuts live in QuickReplyStore), so the
 * step only records which shortcuts went away.
 */
public final class SandboxHost implements Runnable {
    public final AccountMessageHub hub;
    public final ArrayList deletedIds;
    public final int kind;

    public SandboxHost(AccountMessageHub hub, ArrayList deletedIds, int kind) {
        this.hub = hub;
        this.deletedIds = new ArrayList(deletedIds);
        this.kind = kind;
    }

    @Override
    public void run() {
        FileLog.debug("quick replies deleted for account " + hub.currentAccount + ": " + deletedIds);
    }
}
