/*
 * Creates and binds ProfileRowView rows for UserItem entries in a list. The static block registers
 * one instance with ListItemFactory when the class is initialized. bindView reads the UserItem and
 * a RowCallback from the list item. It looks up the item id as a user and its negation as a chat.
 * It then fills the title, status text, member-count badge, action button, divider and two
 * avatars. areItemsSame treats two items as the same row when their ids match and DialogObject.d
 * gives equal results for their users.
 */
package app.ui.rows;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dispatch.ClickActions;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListItem;

import androidx.recyclerview.widget.RecyclerView;

public final class UserRowAdapter extends ListItemFactory {

    public static final int viewType = 0;

    static {
        // Registration happens when this class is loaded, so the factory is known only after
        // something touches UserRowAdapter.
        ListItemFactory.register(new UserRowAdapter());
    }

    @Override
    public final View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider) {
        final View view = new ProfileRowView(currentAccount, context, resourcesProvider);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setClickable(false);
        return view;
    }

    @Override
    public final void bindView(View view, ListItem item, boolean divider, ListLayoutManager adapter, WalletRecyclerView recyclerListView) {
        ProfileRowView profileRowView = (ProfileRowView) view;
        // Both casts assume the list item carries a UserItem in object and a RowCallback in
        // object2; anything else throws ClassCastException.
        UserItem userItem = (UserItem) item.object;
        TLRPC.User user = userItem.user;
        long id = userItem.id;
        RowCallback callback = (RowCallback) item.object2;
        boolean enabled = userItem.enabled;
        boolean division = !item.hideDivider;

        NftImageView avatar = profileRowView.avatarView;
        TextView membersAmount = profileRowView.badgeText;
        View buttonLeave = profileRowView.actionButton;

        profileRowView.callback = callback;
        // The item id is stored under this name and is what ClickHandler later passes to
        // onDialogAction.
        profileRowView.lastUpdateTime = id;
        // The UserItem's user must be non-null; a null user fails here before anything else is
        // bound.
        profileRowView.userId = user.id;
        int currentAccount = profileRowView.currentAccount;
        // The same id is read both ways: an id of -42 finds chat 42 and looks for user -42.
        // Whichever lookup succeeds decides the text and avatar below.
        TLRPC.Chat chat = AccountManager.getInstance(currentAccount).getChat(-id);
        TLRPC.User userFormChanel = AccountManager.getInstance(currentAccount).getUser(id);

        profileRowView.titleView.setText(DialogObject.l(UserConfigStore.selectedAccount, id));
        // Picks one of three status strings: one when a user was found, one when ChatObject.V
        // accepts the chat, and one otherwise. The bound user's name fills the string before it is
        // passed on with a click action.
        CharSequence status = AndroidUtilities.Q2(LocaleController.formatString(null, null, userFormChanel != null ? 2131751898 : ChatObject.V(chat) ? 2131751897 : 2131751896, DialogObject.u(user)), Theme.Wl, null, new ClickActions(9), false);
        profileRowView.subtitleView.setText(status);

        // A found user hides the member badge, whatever the chat lookup returned.
        if (userFormChanel != null) {
            membersAmount.setVisibility(View.GONE);
        } else {
            if (chat != null && chat.participants_count > 0) {
                // The first character is only a placeholder covered by badgeDrawable's span from
                // index 0 to 1, and the space separates the icon from the number.
                SpannableStringBuilder spanned = new SpannableStringBuilder("* ");
                spanned.setSpan(profileRowView.badgeDrawable, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                long sub1M = chat.participants_count;
                // Counts below one million get comma grouping, so 12345 shows as "12,345"; counts
                // from 1,000,000 up go through o0 instead.
                spanned.append(sub1M < 1000000 ? LocaleController.formatNumber(sub1M, ',') : AndroidUtilities.o0((int) sub1M, 1_000_000));
                membersAmount.setText(spanned);
                membersAmount.setVisibility(View.VISIBLE);
            } else {
                membersAmount.setVisibility(View.GONE);
            }
        }
        // The enabled flag alone decides whether the action button shows.
        if (enabled) {
            buttonLeave.setVisibility(View.VISIBLE);
        } else {
            buttonLeave.setVisibility(View.GONE);
        }
        profileRowView.showDivider = division;
        // The main avatar shows the found user, and otherwise the chat from the negated id.
        if (userFormChanel != null) {
            avatar.setForUserOrChat(userFormChanel, new AvatarDrawable(0, userFormChanel));
        } else {
            avatar.setForUserOrChat(chat, new AvatarDrawable(chat));
        }
        // closeButton always shows the UserItem's own user, separate from the main avatar.
        profileRowView.closeButton.setForUserOrChat(user, new AvatarDrawable(0, user));
    }

    @Override
    public final boolean areItemsSame(ListItem oldItem, ListItem newItem) {
        UserItem firstParty = (UserItem) oldItem.object;
        UserItem secondParty = (UserItem) newItem.object;
        // The ids and the DialogObject.d values of both users must all agree. Two items with the
        // same id but different users therefore count as different rows.
        return firstParty.id == secondParty.id && DialogObject.d(firstParty.user) == DialogObject.d(secondParty.user);
    }
}
