/*
 * Builds a paged media screen for one dialog. The constructor reads the dialog id, the chat id and
 * two flags from the argument bundle. createView then creates the chat context, five labelled text
 * pages and a sliding pager, and passes this fragment to the pager's MultiTypeAdapter. bindSection
 * lays out message-list pages with the stored insets, and openItem opens a tapped message's chat.
 * The section fields and pagerLayout stay null until createView has run.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.handlers.MultiTypeAdapter;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.BaseMessageCell;
import org.telegram.ui.Components.MediaTabsHost;
import org.telegram.ui.Components.MessageListLayout;
import org.telegram.ui.Components.SlidingViewPager;
import ui.blur.ViewStateBinder;

/**
 * The media of a chat (dialog_id) in pages: sectionOne..sectionSix hold the pages made once,
 * pagerView the message list built by the adapter inside pagerLayout. A chat (chat_id set)
 * shows only its first page.
 */
public class MediaFragment extends MediaTabsHost {
    public final long dialogId;
    public final long chatId;
    public ChatContext chatContext;
    public ChatContext chatInfo;
    public View sectionOne;
    public View sectionThree;
    public View sectionFour;
    public View sectionFive;
    public View sectionSix;
    public MessageListLayout pagerView;
    public FrameLayout pagerLayout;
    public int insetTop;
    public int insetBottom;
    public Object previewDelegate;
    public ViewStateBinder blurFactory;
    public boolean showOptional;
    public boolean hideSections;

    /**
     * The bundle is also kept in the inherited arguments field; a missing long reads as 0 and a
     * missing flag as false.
     */
    public MediaFragment(Bundle args) {
        super();
        arguments = args;
        dialogId = args.getLong("dialog_id");
        chatId = args.getLong("chat_id");
        showOptional = args.getBoolean("show_optional", false);
        hideSections = args.getBoolean("hide_sections", false);
    }

    private View section(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteGrayText));
        return view;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // No menu items are added on this screen, so only id -1 is handled; it finishes
                // the fragment, and any other id does nothing.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // Only one ChatContext is built, for the current account and dialogId; chatInfo is set to
        // the same instance, so both fields always refer to one object.
        chatContext = new ChatContext(context, currentAccount, dialogId);
        chatInfo = chatContext;
        // Each page is a plain TextView: the given label, centred, in the theme's gray text
        // colour. They are created once per createView call and kept in fields.
        sectionOne = section(context, "Файлы");
        sectionThree = section(context, "Ссылки");
        sectionFour = section(context, "Музыка");
        sectionFive = section(context, "Голосовые");
        sectionSix = section(context, "Гифки");
        pagerLayout = new FrameLayout(context);
        SlidingViewPager pager = new SlidingViewPager(context, getResourceProvider());
        // The adapter gets this fragment, which gives it access to the section fields and to the
        // callbacks below.
        pager.setAdapter(new MultiTypeAdapter(this));
        pagerLayout.addView(pager);
        fragmentView = pagerLayout;
        return pagerLayout;
    }

    @Override
    public void bindSection(View view, int position, int flags, boolean animated) {
        // Only MessageListLayout pages are laid out; position and flags are ignored, and other
        // views are left as they are. insetTop and insetBottom start at 0.
        if (view instanceof MessageListLayout) {
            ((MessageListLayout) view).layout(insetTop, insetBottom, animated);
        }
    }

    /** A tapped message of the message page opens in its chat. */
    public void openItem(View view, int position) {
        // The null check skips cells that have no message bound. The value returned by the
        // message's Z0() is passed to ChatFragment.forDialog, and the resulting chat screen is
        // pushed on top.
        if (view instanceof BaseMessageCell && ((BaseMessageCell) view).getMessageObject() != null) {
            presentFragment(ChatFragment.forDialog(((BaseMessageCell) view).getMessageObject().Z0()));
        }
    }
}
