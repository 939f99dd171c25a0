/*
 * The contract between an emoji, sticker and GIF panel and the screen it types into. The panel
 * queries the host through the getters: schedule mode, dialog and thread ids, whether stickers may
 * be sent, the expanded state and search progress. It reports picks, deletions, set changes, tab
 * and settings actions, previews and state changes through the callbacks. Sticker and GIF picks
 * carry notify and scheduleDate with them.
 */
package org.telegram.ui.Components;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.SendAnimation;
import org.telegram.tgnet.TLRPC;

/** What an emoji panel asks of, and tells, the screen it types into. */
public interface EmojiPanelDelegate {
    boolean isInScheduleMode();

    long getDialogId();

    boolean canSchedule();

    boolean isExpanded();

    void onShowStickerSet(TLRPC.StickerSet stickerSet, TLRPC.InputStickerSet inputStickerSet, boolean edit);

    void onItemsMoved(Object from, Object to);

    int getThreadId();

    boolean isUserSelf();

    void onStickerSetAdd(TLRPC.StickerSetCovered stickerSet);

    void onPanelStateChanged(int state);

    boolean canSendStickers();

    boolean onBackspace();

    void onEmojiSelected(String emoji);

    void onStickerSelected(View view, TLRPC.Document sticker, String query, Object parent, SendAnimation animation, boolean notify, int scheduleDate);

    void onClearRecentEmoji();

    void onItemPreview(PanelItem item);

    float getProgressToSearch();

    void onSearchOpened();

    void onStickerSetRemove(TLRPC.StickerSetCovered stickerSet);

    void onTabSelected(int tab);

    void onEmojiSettingsClick(ArrayList sets);

    void onStickersGroupClick();

    void onGifSelected(View view, Object gif, String query, Object parent, boolean notify, int scheduleDate, int index);

    void onStickersSettingsClick();

    void onCustomEmojiSelected(long documentId, TLRPC.Document document, String emoticon, boolean isRecent);

    void onRecentRemoved(long documentId);

    boolean isEmojiPanelOpen();
}
