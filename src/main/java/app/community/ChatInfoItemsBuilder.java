/*
 * Turns a community info fragment's state into list rows, or handles a boolean server reply,
 * depending on the mode fixed at construction. Both the list-fill entry point `a` and the response
 * entry point `onResult` run the same switch, so the mode decides how the two untyped arguments
 * are cast. Mode 0 treats them as a Bool reply and an error and shows the error through
 * AlertHelper. Any other mode treats them as an item list and a layout manager. It then appends
 * rows in a fixed order, reading the fragment's chat, chatFull, restricted flag, contentLayout and
 * inputLayout.
 */
package app.community;

import java.util.ArrayList;

import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;

import ru.koddela.telegram.demo.R;

public final class ChatInfoItemsBuilder implements ResponseCallback, org.telegram.messenger.ItemsFiller {
    /**
     * Chooses the branch in onResult: 0 handles a reply, and every other value builds list rows.
     */
    public final int mode;
    public final CommunityInfoFragment fragment;

    public ChatInfoItemsBuilder(CommunityInfoFragment communityInfoFragment, int mode) {
        this.mode = mode;
        this.fragment = communityInfoFragment;
    }

    // As the list's fill callback: the items and the adapter.
    @Override
    public final void a(Object first, Object second) {
        // The list fill and the server reply share one switch, so a builder must be created with
        // the mode matching the arguments it will receive; otherwise the casts below throw
        // ClassCastException.
        onResult(first, second);
    }

    @Override
    public final void onResult(Object first, Object second) {
        int mode = this.mode;
        // Title used for the photo button when the chat has a photo; it is swapped below for the
        // no-photo title, and it is read only on the admin path.
        int photoTitleRes = 2131751852;
        // Cursor over linked_peers in the last section; it starts at 0 on every call, so each fill
        // lists the peers from the start.
        int index = 0;
        CommunityInfoFragment communityInfoFragment = this.fragment;
        switch (mode) {
            case 0:
                TLRPC.Bool bool = (TLRPC.Bool) first;
                TLRPC.TL_error error = (TLRPC.TL_error) second;
                communityInfoFragment.getClass();
                // Only the error decides the outcome here: a non-null error is shown with the
                // false flag, and a null error ends the branch with no further work.
                if (error != null) {
                    AlertHelper.of(communityInfoFragment).showError(error, false);
                    break;
                }
                break;
            default:
                ArrayList items = (ArrayList) first;
                ListLayoutManager listLayoutManager = (ListLayoutManager) second;
                // The custom content row (id 140) is added first and unconditionally, so it heads
                // the list for every user.
                items.add(ListItem.asCustom(140, communityInfoFragment.contentLayout));
                if (ChatObject.canUserDoAdminAction(1, communityInfoFragment.chat)) {
                    TLRPC.Chat chat = communityInfoFragment.chat;
                    // The photo button title depends on whether the chat already has a photo
                    if (chat == null || (chat.photo instanceof TLRPC.TL_chatPhotoEmpty) || chat.photo == null) {
                        // A null chat also counts as having no photo, so the button gets the
                        // no-photo title rather than reading a missing photo field.
                        photoTitleRes = 2131751851;
                    }
                    ListItem photoItem = ListItem.asButton(141, R.drawable.outline_profile_photo, LocaleController.getString(photoTitleRes, null));
                    // The accent flag is set after creation, because asButton takes no such
                    // argument.
                    photoItem.accent = true;
                    items.add(photoItem);
                    // The photo button is followed by a shadow, a header and the input row from
                    // inputLayout, and a closing shadow, all shown only to users who pass the
                    // admin check with action 1.
                    items.add(ListItem.asShadow(2, AndroidUtilities.dp(14.0f)));
                    items.add(ListItem.asHeader(0, LocaleController.getString(2131751874, null)));
                    items.add(ListItem.asInput(7, communityInfoFragment.inputLayout));
                    items.add(ListItem.asShadow(1, AndroidUtilities.dp(14.0f)));
                }
                // Exactly one radio is checked, because the second always takes the inverse of
                // restricted.
                if (ChatObject.canUserDoAction(2, communityInfoFragment.chat)) {
                    // Shown only when canUserDoAction(2, chat) holds; the two radios (ids 150 and
                    // 151) are checked from the fragment's restricted flag.
                    items.add(ListItem.asHeader(3, LocaleController.getString(2131751872, null)));
                    ListItem firstType = ListItem.asRadio(150, LocaleController.getString(2131751843, null), LocaleController.getString(2131751842, null));
                    firstType.setChecked(communityInfoFragment.restricted);
                    items.add(firstType);
                    ListItem secondType = ListItem.asRadio(151, LocaleController.getString(2131751841, null), LocaleController.getString(2131751840, null));
                    secondType.setChecked(!communityInfoFragment.restricted);
                    items.add(secondType);
                    items.add(ListItem.asShadow(4, AndroidUtilities.dp(14.0f)));
                }
                if (ChatObject.hasAdminRights(communityInfoFragment.chat)) {
                    String adminsTitle = LocaleController.getString(2131751965, null);
                    TLRPC.ChatFull chatFull = communityInfoFragment.chatFull;
                    // Each count shows as an empty string until chatFull is loaded, so the three
                    // rows can appear before the numbers. For example, admins_count 3 is shown as
                    // "3".
                    items.add(ListItem.asValueButton(142, R.drawable.msg_admins, adminsTitle, chatFull != null ? Integer.toString(chatFull.admins_count) : ""));
                    String requestsTitle = LocaleController.getString(2131751895, null);
                    TLRPC.ChatFull chatFull2 = communityInfoFragment.chatFull;
                    items.add(ListItem.asValueButton(143, R.drawable.community_requests_outline_24, requestsTitle, chatFull2 != null ? Integer.toString(chatFull2.requests_pending) : ""));
                    String removedTitle = LocaleController.getString(2131751881, null);
                    TLRPC.ChatFull chatFull3 = communityInfoFragment.chatFull;
                    items.add(ListItem.asValueButton(144, R.drawable.msg_user_remove, removedTitle, chatFull3 != null ? Integer.toString(chatFull3.kicked_count) : ""));
                }
                // This shadow and the create button (id 146) are added for every user, after any
                // rights-gated sections.
                items.add(ListItem.asShadow(5, AndroidUtilities.dp(14.0f)));
                ListItem createItem = ListItem.asButton(146, R.drawable.msg_groups_create, LocaleController.getString(2131751918, null));
                createItem.accent = true;
                items.add(createItem);
                TLRPC.ChatFull linkedChatFull = communityInfoFragment.chatFull;
                // Linked peers are listed only once chatFull and its linked_peers are present;
                // otherwise the list ends at the create button.
                if (linkedChatFull != null && linkedChatFull.linked_peers != null) {
                    int size = linkedChatFull.linked_peers.size();
                    while (index < size) {
                        TL_communities.CommunityPeer communityPeer = linkedChatFull.linked_peers.get(index);
                        index++;
                        // Each CommunityPeer's peer is turned into a dialog id, and the messages
                        // controller resolves that id to the user or chat shown in the peer row.
                        items.add(ListItem.asPeer(communityInfoFragment.getMessagesController().getUserOrChat(DialogObject.getPeerId(communityPeer.peer))));
                    }
                    break;
                }
                break;
        }
    }
}
