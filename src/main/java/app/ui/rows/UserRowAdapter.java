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
import org.telegram.messenger.g5_2;
import org.telegram.messenger.np;
import org.telegram.messenger.p3_2;
import org.telegram.messenger.x10;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.j6_2;
import org.telegram.ui.Components.g9_2;
import org.telegram.ui.Components.mj0;
import org.telegram.ui.Components.n41;
import org.telegram.ui.Components.r8_2;
import org.telegram.ui.Components.s41;
import org.telegram.ui.Components.y31;
import org.telegram.ui.Components.z31;

import recycler.ListLayoutParams;

public final class UserRowAdapter extends y31 {

    public static final int viewType = 0;

    static {
        y31.h(new UserRowAdapter());
    }

    @Override
    public final View d(Context context, mj0 listView, int currentAccount, j6_2 resourcesProvider) {
        final View view = new ProfileRowView(currentAccount, context, resourcesProvider);
        view.setLayoutParams(new ListLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setClickable(false);
        return view;
    }

    @Override
    public final void b(View view, z31 item, boolean divider, n41 adapter, s41 recyclerListView) {
        ProfileRowView profileRowView = (ProfileRowView) view;
        UserItem userItem = (UserItem) item.G;
        TLRPC.User user = userItem.user;
        long id = userItem.id;
        RowCallback callback = (RowCallback) item.H;
        boolean enabled = userItem.enabled;
        boolean division = !item.j;

        g9_2 avatar = profileRowView.avatarView;
        TextView membersAmount = profileRowView.badgeText;
        View buttonLeave = profileRowView.actionButton;

        profileRowView.callback = callback;
        profileRowView.lastUpdateTime = id;
        profileRowView.userId = user.id;
        int currentAccount = profileRowView.currentAccount;
        TLRPC.Chat chat = np.s1(currentAccount).M0(-id);
        TLRPC.User userFormChanel = np.s1(currentAccount).a2(id);

        profileRowView.titleView.setText(g5_2.l(x10.D0, id));
        CharSequence status = AndroidUtilities.Q2(LocaleController.a0(null, null, userFormChanel != null ? 2131751898 : p3_2.V(chat) ? 2131751897 : 2131751896, g5_2.u(user)), Theme.Wl, null, new ClickActions(9), false);
        profileRowView.subtitleView.setText(status);

        if (userFormChanel != null) {
            membersAmount.setVisibility(View.GONE);
        } else {
            if (chat != null && chat.participants_count > 0) {
                SpannableStringBuilder spanned = new SpannableStringBuilder("* ");
                spanned.setSpan(profileRowView.badgeDrawable, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                long sub1M = chat.participants_count;
                spanned.append(sub1M < 1000000 ? LocaleController.E(sub1M, ',') : AndroidUtilities.o0((int) sub1M, 1_000_000));
                membersAmount.setText(spanned);
                membersAmount.setVisibility(View.VISIBLE);
            } else {
                membersAmount.setVisibility(View.GONE);
            }
        }
        if (enabled) {
            buttonLeave.setVisibility(View.VISIBLE);
        } else {
            buttonLeave.setVisibility(View.GONE);
        }
        profileRowView.showDivider = division;
        if (userFormChanel != null) {
            avatar.e(userFormChanel, new r8_2(0, userFormChanel));
        } else {
            avatar.e(chat, new r8_2(chat));
        }
        profileRowView.closeButton.e(user, new r8_2(0, user));
    }

    @Override
    public final boolean e(z31 oldItem, z31 newItem) {
        UserItem firstParty = (UserItem) oldItem.G;
        UserItem secondParty = (UserItem) newItem.G;
        return firstParty.id == secondParty.id && g5_2.d(firstParty.user) == g5_2.d(secondParty.user);
    }
}
