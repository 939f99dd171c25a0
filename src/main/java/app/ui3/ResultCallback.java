/*
 * Receives loaded results for the chat list: kind 0 takes a List, optionally stores it, and in
 * mode 1 shows it; other kinds pass a Pair to the fragment's static handler.
 */
package app.ui3;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ResultReceiver;

public final class ResultCallback implements ResultReceiver {
    public final int kind;
    public final ChatListFragment chatList;
    public final boolean appendResults;

    public ResultCallback(ChatListFragment chatList, boolean appendResults, int k) {
        this.kind = k;
        this.chatList = chatList;
        this.appendResults = appendResults;
    }

    @Override
    public final void onResult(Object o) {
        switch (kind) {
            case 0: {
                List result = (List) o;
                ChatListFragment chatList = this.chatList;
                ArrayList items = chatList.visibleItems;
                // With appendResults set, loadedItems accumulates every batch while visibleItems
                // shows only the latest one.
                if (appendResults) {
                    chatList.loadedItems.addAll(result);
                }
                // Outside mode 1 the visible list and its state stay untouched.
                if (chatList.mode == 1) {
                    items.clear();
                    items.addAll(result);
                    chatList.updateList(true, true);
                    chatList.updateState(true);
                }
                break;
            }
            default: {
                Pair result = (Pair) o;
                ChatListFragment.handleResult(chatList, appendResults, result);
                break;
            }
        }
    }
}
