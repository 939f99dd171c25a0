package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Kind 22: the signed-in user the server sent replaces the stored one, which is saved. */
public class ConfigReplyTask implements Runnable {
    public final int kind;
    public final UserConfigStore config;
    public final TLObject response;

    public ConfigReplyTask(int kind, UserConfigStore config, TLObject response) {
        this.kind = kind;
        this.config = config;
        this.response = response;
    }

    @Override
    public void run() {
        if (response instanceof TLRPC.User) {
            config.setCurrentUser((TLRPC.User) response);
            config.saveConfig(true);
        }
    }
}
