/*
 * Works entirely from the owner fragment's state. Kind 0 reads its header view and communities
 * list and appends rows to the list given as first; other kinds read the error given as second and
 * the fragment's dialogId.
 */
package app.community;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ItemsFiller;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.ListItem;

import ru.koddela.telegram.demo.R;

// Kind 0 fills the rows of the linked communities list; other kinds handle the
// result of a request.
public final class ChatItemsBuilder implements ItemsFiller {
	public final int type;
	public final LinkedCommunitiesFragment owner;

	public ChatItemsBuilder(LinkedCommunitiesFragment owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void a(Object first, Object second) {
		switch (this.type) {
			case 0: {
				ArrayList list = (ArrayList) first;
				// Fixed rows use ids 0 to 3: the header, the accent create button, a 14dp shadow
				// and, only when communities exist, a section header.
				list.add(ListItem.asCustom(0, this.owner.headerView));
				ListItem createItem = ListItem.asButton(
					1,
					R.drawable.msg_groups_create,
					LocaleController.getString(2131751939, null));
				createItem.accent = true;
				list.add(createItem);
				list.add(ListItem.asShadow(2, AndroidUtilities.dp(14.0f)));
				if (this.owner.communities != null && !this.owner.communities.isEmpty()) {
					list.add(ListItem.asHeader(3, LocaleController.getString(2131751969, null)));
					ArrayList communities = this.owner.communities;
					int size = communities.size();
					for (int index = 0; index < size; index++) {
						TLRPC.Chat chat = (TLRPC.Chat) communities.get(index);
						TLRPC.ChatFull chatFull = this.owner.getMessagesController().getChatFull(chat.id);
						ListItem chatItem = ListItem.asPeer(chat);
						long chatId = chat.id;
						// Folds the 64-bit chat id into an int by XOR of its two halves; chat id
						// 0x100000005 gives 1 ^ 5 = 4.
						chatItem.id = (int) (chatId ^ chatId >>> 32);
						// Shows the count of linked peers when full info is cached, where a null
						// list counts as 0, and a fixed string otherwise.
						chatItem.subtext = chatFull != null
							? LocaleController.formatPluralString(chatFull.linked_peers != null ? chatFull.linked_peers.size() : 0, "Chats")
							: LocaleController.getString(2131748779, null);
						list.add(chatItem);
					}
				}
				break;
			}
			default: {
				TLRPC.TL_error error = (TLRPC.TL_error) second;
				// A null error means success and opens an EngineSession for the current dialogId.
				if (error != null) {
					AlertHelper.of(this.owner).showError(error, false);
				} else {
					EngineSession.open(this.owner, this.owner.dialogId, 0);
				}
				break;
			}
		}
	}
}
