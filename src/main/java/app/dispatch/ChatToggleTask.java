/*
 * Toggles a dialog in the account's story store by chat id. Kind 0 passes the inverse of enabled
 * with a final false; every other kind passes enabled unchanged with a final true.
 */
package app.dispatch;

import org.telegram.messenger.AccountManager;

public final class ChatToggleTask implements Runnable {
    public final int kind;
    public final boolean enabled;
    public final AccountManager owner;
    public final long chatId;

    public ChatToggleTask(AccountManager accountManager, long chatId, boolean enabled, int kind) {
        this.kind = kind;
        this.owner = accountManager;
        this.chatId = chatId;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                this.owner.getStoryStore().toggleDialog(this.chatId, this.enabled, true);
                return;
            }
            case 0: 
        }
        // Reached only for kind 0, whose case is empty and falls out of the switch.
        StoryStore storyStore = this.owner.getStoryStore();
        boolean inverted = this.enabled == false;
        storyStore.toggleDialog(this.chatId, inverted, false);
    }
}
