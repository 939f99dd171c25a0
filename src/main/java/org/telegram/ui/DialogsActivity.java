/*
 * Builds the chat list as a vertical LinearLayout inside a ScrollView, and rebuildList recreates
 * it from scratch each time. The order is an optional setup header, then the private chats set
 * through Q4, then the messages controller's dialogs. onResume reloads dialogs and rebuilds when
 * they arrive, and Q4 replaces the private list and its registry. A section menu, added only
 * outside selection mode, opens screens by id. A tapped dialog either goes to Q2 or opens its
 * chat.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import app.community.LinkedCommunitiesFragment;
import app.cyrimex.EditorFragment;
import app.data.ChatLinkRegistry;
import app.sharelink.ShareLinkFragment;
import app.ui2.AccessRequestFragment;
import app.ui2.ActionRunnable;
import app.ui2.ContactSessionManager;
import app.ui2.ConversationRef;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogTopic;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Wallet.WalletActionTask;

/**
 * The chat list. With onlySelect a tap picks the chat for Q2 (the selection delegate); the
 * closed chats given by Q4 are listed first, under a row that opens their setup.
 */
public class DialogsActivity extends BaseFragment {
    public DialogSelectionDelegate Q2;
    public ChatLinkRegistry chatLinkRegistry;
    public boolean onlySelect;
    public List<ConversationRef> privateChats = new ArrayList<>();
    public ContactSessionManager privateClient;
    public Runnable privateSetup;
    public LinearLayout listLayout;

    public DialogsActivity(Bundle args) {
        super(args);
        // Null args mean the normal list mode.
        onlySelect = args != null && args.getBoolean("onlySelect", false);
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(onlySelect ? "Выберите чат" : "Чаты");
        if (onlySelect) {
            actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        }
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button; every other id goes to openSection.
                if (id == -1) {
                    finishFragment();
                } else {
                    openSection(id);
                }
            }
        });
        // In selection mode no section menu is added, so only the back button reaches onItemClick
        // there.
        if (!onlySelect) {
            // The program's own screens that no other screen opens.
            var sections = actionBar.createMenu().addItem(0, ru.koddela.telegram.demo.R.drawable.ic_ab_other);
            sections.addSubItem(1, "Кошелёк");
            sections.addSubItem(2, "Сообщества");
            sections.addSubItem(3, "Моя ссылка и QR-код");
            sections.addSubItem(4, "Запросы доступа");
            sections.addSubItem(5, "Новая статья");
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listLayout);
        fragmentView = scroll;
        rebuildList();
        return scroll;
    }

    /** Each time the list shows, the account's dialogs come again from the server. */
    @Override
    public void onResume() {
        super.onResume();
        // rebuildList is the load callback, so the list is rebuilt once the dialogs arrive.
        getMessagesController().loadDialogs(this::rebuildList);
    }

    /** Shows the closed chats of the private client; the header row runs setup. */
    public void Q4(List<ConversationRef> items, ContactSessionManager client, ActionRunnable setup) {
        // Copies the list so that later changes to the caller's list do not show through.
        privateChats = new ArrayList<>(items);
        privateClient = client;
        privateSetup = setup;
        // The registry is reused while it belongs to the same client. It is recreated when none
        // exists or the client changed, and either way its value is pointed at the new copy.
        if (chatLinkRegistry == null || chatLinkRegistry.controller != client) {
            chatLinkRegistry = new ChatLinkRegistry(currentAccount, client);
        }
        chatLinkRegistry.value = privateChats;
        rebuildList();
    }

    public void openSection(int id) {
        Bundle args = new Bundle();
        // The own user id is used as dialog_id for case 2 and as user_id for case 3.
        long selfId = getUserConfig().getClientUserId();
        switch (id) {
            // Ids outside 1–5 match no case and do nothing.
            case 1 -> new WalletActionTask(0, this).run();
            case 2 -> {
                args.putLong("dialog_id", selfId);
                presentFragment(new LinkedCommunitiesFragment(args));
            }
            case 3 -> {
                args.putLong("user_id", selfId);
                presentFragment(new ShareLinkFragment(args));
            }
            case 4 -> {
                // Access requests need the private client, so this item does nothing until Q4 has
                // set one.
                if (privateClient != null) {
                    presentFragment(new AccessRequestFragment(currentAccount, privateClient));
                }
            }
            case 5 -> presentFragment(new EditorFragment(EditorFragment.readDraft(currentAccount)));
        }
    }

    public void rebuildList() {
        // A call before createView, from Q4 or a load, finds no layout. The data stays in the
        // fields, and createView's own rebuild shows it.
        if (listLayout == null) {
            return;
        }
        // Every call discards all rows and creates new cells, so the order header, private chats,
        // dialogs holds after each rebuild.
        listLayout.removeAllViews();
        Context context = listLayout.getContext();
        // The header appears only once Q4 has given a setup action. Its message gets the
        // closed-chats label only while the private list is empty, and null otherwise.
        if (privateSetup != null) {
            DialogCell header = new DialogCell(this, context, false, 0, getResourceProvider());
            header.nameView.setText("Код дела");
            header.setCustomMessageWithoutRebuild(privateChats.isEmpty() ? "Закрытые чаты" : null);
            header.messageView.setText(header.customMessage);
            header.setOnClickListener(v -> privateSetup.run());
            listLayout.addView(header);
        }
        for (ConversationRef chat : privateChats) {
            DialogCell cell = new DialogCell(this, context, false, 0, getResourceProvider());
            cell.nameView.setText(chat.title);
            cell.messageView.setText(chat.text);
            cell.setOnClickListener(v -> {
                // Private chats open through the registry by their id; without a registry the tap
                // does nothing.
                if (chatLinkRegistry != null) {
                    chatLinkRegistry.openChat(chat.id);
                }
            });
            listLayout.addView(cell);
        }
        for (TLRPC.Dialog dialog : getMessagesController().getDialogs()) {
            DialogCell cell = new DialogCell(this, context, false, 0, getResourceProvider());
            cell.setDialog(dialog, 0, 0);
            cell.needDivider = true;
            cell.setOnClickListener(v -> onDialogClick(dialog.id));
            // Dialog rows are full width (-1) and 72dp high, while header and private rows use the
            // default layout params.
            listLayout.addView(cell, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(72)));
        }
    }

    public void onDialogClick(long dialogId) {
        // The pick goes to the delegate only when onlySelect is set and Q2 exists. Otherwise the
        // chat opens, even in select mode.
        if (onlySelect && Q2 != null) {
            if (Q2.shouldIntercept(this)) {
                return;
            }
            // The single pick goes into a one-element list. handleSelection gets no message,
            // notify true and zero for the schedule date and mode, and its result is ignored.
            ArrayList<DialogTopic> picked = new ArrayList<>();
            picked.add(DialogTopic.a(dialogId, 0));
            Q2.handleSelection(this, picked, null, false, true, 0, 0, null);
        } else {
            presentFragment(ChatFragment.forDialog(dialogId));
        }
    }
}
