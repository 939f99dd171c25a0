/*
 * Provides a list item type that shows a user or chat as a DialogCell. The static block registers
 * one instance with ListItemFactory when the class loads. create packs the peer into a ListItem:
 * the entity goes in object, the delegate in object2, and the dialog id (user id as is, chat id
 * negated) folds into an int stableId. createView builds the cell in linked-peer mode, and
 * bindView reads object and object2 back to fill it. Both diff checks compare only stableId.
 */
package app.community;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.UserOrChat;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.DialogCellDelegate;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;

public final class DialogListItemType extends ListItemFactory {
    static {
        // Registration runs once, when the class is first initialised, before any item of this
        // type can be bound.
        ListItemFactory.register(new DialogListItemType());
    }

    public static ListItem create(UserOrChat userOrChat, DialogCellDelegate dialogCellDelegate) {
        TLRPC.User user = userOrChat.user;
        if (user != null) {
            ListItem item = ListItem.of(DialogListItemType.class);
            long userId = user.id;
            // Users keep their positive id as the dialog id, while chats below use the negated id,
            // so a user and a chat with the same raw id get different dialog ids.
            item.dialogId = userId;
            // Stable id folded from the 64-bit dialog id
            item.stableId = (int) (userId ^ (userId >>> 32));
            item.object = user;
            item.object2 = dialogCellDelegate;
            return item;
        }
        TLRPC.Chat chat = userOrChat.chat;
        ListItem chatItem = ListItem.of(DialogListItemType.class);
        // With neither user nor chat present, dialogId and stableId are both 0 and object is null,
        // so bindView later matches neither branch.
        long dialogId = chat != null ? -chat.id : 0L;
        chatItem.dialogId = dialogId;
        // Example: chat id 5 gives dialogId -5, which is 0xFFFFFFFFFFFFFFFB. Shifting it right
        // unsigned by 32 gives 0x00000000FFFFFFFF, the XOR gives 0xFFFFFFFF00000004, and the int
        // cast leaves 4; user id 5 folds to 5.
        chatItem.stableId = (int) (dialogId ^ (dialogId >>> 32));
        chatItem.object = chat;
        chatItem.object2 = dialogCellDelegate;
        return chatItem;
    }

    @Override
    public final void bindView(View view, ListItem listItem, boolean divider, ListLayoutManager listLayoutManager, WalletRecyclerView walletRecyclerView) {
        DialogCell dialogCell = (DialogCell) view;
        // The delegate is set before the type checks, so a cell gets it even when object is
        // neither a chat nor a user.
        dialogCell.setDialogCellDelegate((DialogCellDelegate) listItem.object2);
        Object object = listItem.object;
        boolean isChat = object instanceof TLRPC.Chat;
        boolean noDialog = true;
        if (isChat) {
            TLRPC.Chat chat = (TLRPC.Chat) object;
            dialogCell.peerState = ChatObject.getChatPeerState(UserConfigStore.selectedAccount, chat);
            // Chats are looked up under the negated id, matching the sign used for dialogId in
            // create.
            TLRPC.Dialog dialog = AccountManager.getInstance(UserConfigStore.selectedAccount).getDialog(-chat.id);
            if (dialog != null) {
                noDialog = false;
            }
            dialogCell.withoutDialog = noDialog;
            // Without a dialog in the selected account, the cell shows the plural member count and
            // is set up from the id alone. With one, the custom message is cleared before
            // setDialog so the dialog's own preview shows.
            if (dialog == null) {
                dialogCell.setCustomMessageWithoutRebuild(LocaleController.formatPluralString(chat.participants_count, "Members"));
                dialogCell.setDialogId(-chat.id, null, 0, false, false);
                return;
            }
            dialogCell.setCustomMessageWithoutRebuild(null);
            dialogCell.setDialog(dialog, 0, 0);
        } else if (object instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) object;
            dialogCell.peerState = ChatObject.getUserPeerState(UserConfigStore.selectedAccount, user);
            TLRPC.Dialog dialog2 = AccountManager.getInstance(UserConfigStore.selectedAccount).getDialog(user.id);
            if (dialog2 != null) {
                noDialog = false;
            }
            dialogCell.withoutDialog = noDialog;
            if (dialog2 == null) {
                // A user with no dialog gets a fixed localized line in place of a message preview,
                // then is bound by positive id.
                dialogCell.setCustomMessageWithoutRebuild(LocaleController.getString(2131753156, null));
                dialogCell.setDialogId(user.id, null, 0, false, false);
                return;
            }
            dialogCell.setCustomMessageWithoutRebuild(null);
            dialogCell.setDialog(dialog2, 0, 0);
        }
    }

    @Override
    public final boolean areItemsSame(ListItem listItem, ListItem listItem2) {
        // Two items count as the same row when their folded stable ids match.
        return listItem.stableId == listItem2.stableId;
    }

    @Override
    public final View createView(Context context, RecyclerListView balanceListView, int viewType, ThemeResourcesProvider themeResourcesProvider) {
        // The cell is created with a null first argument and the adapter's view type, and is
        // switched to linked-peer mode before it is returned.
        DialogCell dialogCell = new DialogCell(null, context, false, viewType, themeResourcesProvider);
        dialogCell.linkedPeerMode = true;
        return dialogCell;
    }

    @Override
    public final boolean areContentsSame(ListItem listItem, ListItem listItem2) {
        // Contents count as equal whenever stable ids match, so the diff treats an item for the
        // same peer as unchanged even if its object differs.
        return listItem.stableId == listItem2.stableId;
    }
}
