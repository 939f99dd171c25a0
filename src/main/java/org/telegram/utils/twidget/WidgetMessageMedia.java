/*
 * Captures one widget attached to a message. The constructor copies the media fields, clamping the
 * size and turning off the copy and query flags when the widget is blocked. For unblocked,
 * non-copied widgets it also labels the kind of chat the widget sits in. The mutable fields below
 * the final ones hold the widget's runtime state, and cacheKey gives the cache entry from account,
 * widget index and chat.
 */
package org.telegram.utils.twidget;

import java.util.ArrayList;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ChatObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.WidgetView;

public final class WidgetMessageMedia {
    public final String ownerName;
    public final int accountId;
    public final long chatId;
    public final int widgetIndex;
    public final long peerId;
    public final int width;
    public final int height;
    public final byte[] payload;
    public final boolean restricted;
    public final boolean isCopy;
    public final boolean canQuery;
    public final boolean backgroundQuery;
    public final long widgetId;
    public final String chatKind;
    public final ArrayList listeners = new ArrayList();
    public final WidgetTask3 listener = new WidgetTask3(this, 0);
    public TLRPC.TL_messageMediaWidget media;
    public org.telegram.utils.twidget.WidgetView sandboxRef;
    public WidgetView frameView;
    public WidgetView textView;
    public long lastUpdate;
    public long publicDataHash;
    public String chatData;
    public String publicData;
    public int sequence;
    public int retryCount;
    public int attempts;
    public String chatTypeLabel;
    public int errorCode;
    public boolean loading;
    public boolean failed;
    public boolean ready;
    public boolean visible;

    public WidgetMessageMedia(String ownerName, int account, long chatId, int mid, long messageId, TLRPC.TL_messageMediaWidget media, boolean block) {
        this.ownerName = ownerName;
        this.accountId = account;
        this.chatId = chatId;
        this.widgetIndex = mid;
        this.peerId = messageId;
        // Negative dimensions from the media are clamped to zero, so a width of -5 is stored as 0.
        this.width = Math.max(0, media.width);
        this.height = Math.max(0, media.height);
        this.payload = media.payload;
        this.restricted = block;
        this.isCopy = !block && media.is_copy;
        // Queries need the widget to be unblocked, allowed by the media and given a positive mid.
        // With a mid of 0, both canQuery and backgroundQuery stay false.
        this.canQuery = !block && media.can_query && mid > 0;
        this.backgroundQuery = !block && media.background_query && mid > 0;
        this.widgetId = media.widget_id;
        String resolvedKind = null;
        // User dialogs are private. Other chats are looked up by the negated chat id, and an
        // unknown chat leaves the kind null, as blocked or copied widgets also do.
        if (!block && !isCopy) {
            if (DialogObject.isUserDialog(chatId)) {
                resolvedKind = "private";
            } else {
                TLRPC.Chat chat = AccountManager.getInstance(account).getChat(-chatId);
                if (chat != null) {
                    // Non-channel chats are groups. Channels with megagroup set are supergroups,
                    // and the rest are channels.
                    resolvedKind = !ChatObject.isChannel(chat)
                            ? "group"
                            : chat.megagroup ? "supergroup" : "channel";
                }
            }
        }
        this.chatKind = resolvedKind;
        this.media = media;
        this.chatData = WidgetCache.nonEmptyOrNull(media.chat_data);
        this.publicData = WidgetCache.nonEmptyOrNull(media.public_data);
        this.publicDataHash = media.public_data_hash;
    }

    /**
     * Only account, widget index and chat id go into the key; peerId and widgetId do not.
     */
    public final String cacheKey() {
        return WidgetCache.makeKey(this.accountId, this.widgetIndex, this.chatId);
    }

}
