/*
 * Builds one of two screens, chosen by the constructor: a list of closed chats (mode 0) fed by an
 * OwnerSupplier, or a profile page for a single ConversationRef (mode 1). createView builds the
 * view tree for the mode. List mode then fills its rows through refreshChats, and onResume calls
 * it again so the list follows the registry. The fields chatListLayout and lastChats are shared by
 * both modes but hold different things: the row container and the last rendered list in list mode,
 * and the name and avatar views in profile mode. Static helpers build the styled text views,
 * avatar and buttons that both screens use.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.handlers.RunnableClickListener;
import app.data.ChatLinkRegistry;
import app.handlers.ViewClickHandler;
import app.media.DialogResultHandler;
import app.telemetry.LayoutParamsFactory;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TitleTextCell;

import ru.koddela.telegram.demo.R;

public final class ChatListFragment extends BaseFragment {
    /**
     * 0 for the chat list built from an OwnerSupplier, 1 for a contact profile built from a
     * ConversationRef; createView and onResume branch on it.
     */
    public final int mode;
    /**
     * Holds an OwnerSupplier in mode 0 and a ConversationRef in mode 1; refreshChats and
     * getContactName cast it accordingly, so each may only run in its matching mode.
     */
    public final Object source;
    public final ContactSessionManager controller;
    public final Runnable callAction;
    /**
     * In mode 0 the LinearLayout that holds the chat rows, in mode 1 the contact name view; it
     * stays null until createView runs, which refreshChats checks.
     */
    public View chatListLayout;
    /**
     * In mode 0 the chat list last rendered, used to skip needless rebuilds; in mode 1 the avatar
     * view.
     */
    public Object lastChats;

    public ChatListFragment(int account, OwnerSupplier suppliers, ContactSessionManager controller, ActionRunnable callAction) {
        super((Bundle) null);

        this.mode = 0;
        this.setCurrentAccount(account);
        this.source = suppliers;
        this.controller = controller;
        this.callAction = callAction;
    }

    public ChatListFragment(int account, ConversationRef contact, ContactSessionManager controller, ProfileActionTask callAction) {
        super((Bundle) null);

        this.mode = 1;
        this.setCurrentAccount(account);
        this.source = contact;
        this.controller = controller;
        this.callAction = callAction;
    }

    @Override
    public final android.view.View createView(Context context) {
        switch (this.mode) {
            case 0:


                this.actionBar.setTitle("Закрытые чаты");
                this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);
                this.actionBar.createMenu().addItem(1, R.drawable.msg_addcontact).setContentDescription("Добавить контакт");
                this.actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 19));
                this.setHasOwnBackground(true);


                ScrollView scrollView = new ScrollView(context);
                scrollView.setFillViewport(true);
                scrollView.setBackgroundColor(Theme.x0(null, Theme.d6, false));
                ((LinearLayout) (this.chatListLayout = new LinearLayout(context))).setOrientation(LinearLayout.VERTICAL);
                // Cleared so the first refreshChats always rebuilds instead of comparing against a
                // list left from an earlier view.
                this.lastChats = null;
                scrollView.addView((LinearLayout) this.chatListLayout);
                this.fragmentView = scrollView;


                // Fills the container at once; it relies on chatListLayout being assigned just
                // above.
                this.refreshChats();



                return scrollView;
            default:


                this.actionBar.setTitle("Профиль контакта");
                this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);
                this.actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 20));
                this.setHasOwnBackground(true);


                ScrollView scrollView1 = new ScrollView(context);
                scrollView1.setBackgroundColor(Theme.x0(null, Theme.a7, false));
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout.setPadding(
                        AndroidUtilities.dp(16.0F), AndroidUtilities.dp(16.0F), AndroidUtilities.dp(16.0F), AndroidUtilities.dp(24.0F));
                scrollView1.addView(linearLayout);


                FrameLayout frameLayout = new FrameLayout(context);


                View header = new View(context);

                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-13819576, -9944200, -12168331});
                gradient.setCornerRadius(AndroidUtilities.dp(16.0F));
                header.setBackground(gradient);
                frameLayout.addView(header, LayoutParamsFactory.createFrame(136.0F, -1));


                TextView avatar = createAvatar(28, 4, context, getContactName());
                // In this mode lastChats is reused to keep the avatar view.
                this.lastChats = avatar;
                frameLayout.addView(avatar,
                       LayoutParamsFactory.createFrameWithMargins(
                                96,
                                96.0F,
                                49,
                                0.0F,
                                88.0F,
                                0.0F,
                                0.0F));


                // -1 is MATCH_PARENT, so the header block spans the full width at a fixed 190dp
                // height.
                linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(190.0F)));

                TextView nameView = createTextView(24, context, getContactName());



                // chatListLayout holds the name view here, so refreshChats must not run in this
                // mode; onResume only calls it in mode 0.
                this.chatListLayout = nameView;
                linearLayout.addView(nameView, new LinearLayout.LayoutParams(-1, -2));
                ConversationRef contact = (ConversationRef) this.source;
                // The status chip is added only for a non-empty label, and its 9dp top margin
                // belongs to the chip, so an empty label leaves no gap.
                if (!contact.label.isEmpty()) {
                    TextView labelView = createTextView(13, context, TranscriptionHelper.statusLabel(contact.label));
                    labelView.setTextColor(Theme.x0(null, Theme.n6, false));

                    GradientDrawable labelBackground = new GradientDrawable();
                    labelBackground.setColor(Theme.x0(null, Theme.d6, false));
                    labelBackground.setCornerRadius(AndroidUtilities.dp(18.0F));
                    labelView.setBackground(labelBackground);
                    labelView.setPadding(AndroidUtilities.dp(12.0F), AndroidUtilities.dp(6.0F), AndroidUtilities.dp(12.0F), AndroidUtilities.dp(6.0F));
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
                    labelParams.topMargin = AndroidUtilities.dp(9.0F);
                    linearLayout.addView(labelView, labelParams);
                }
                LinearLayout buttonRow1 = new LinearLayout(context);
                LinearLayout.LayoutParams buttonRowParams1 = new LinearLayout.LayoutParams(-1, -2);
                buttonRowParams1.topMargin = AndroidUtilities.dp(24.0F);
                linearLayout.addView(buttonRow1, buttonRowParams1);
                // Each row is a horizontal LinearLayout, and addButton gives every button zero
                // width and weight 1, so the two buttons of this row split it in half while a lone
                // button fills it.
                addButton(buttonRow1, "Написать", new ChatDialogTask(this, 0));
                // The call button appears only when a call action was passed to the constructor.
                if (this.callAction != null) {
                    addButton(buttonRow1, "Позвонить", new ChatDialogTask(this, 1));
                }
                LinearLayout buttonRow2 = new LinearLayout(context);
                LinearLayout.LayoutParams buttonRowParams2 = new LinearLayout.LayoutParams(-1, -2);
                buttonRowParams2.topMargin = AndroidUtilities.dp(8.0F);
                linearLayout.addView(buttonRow2, buttonRowParams2);
                addButton(buttonRow2, "Изменить имя", new ChatDialogTask(this, 2));
                LinearLayout buttonRow3 = new LinearLayout(context);
                LinearLayout.LayoutParams buttonRowParams3 = new LinearLayout.LayoutParams(-1, -2);
                buttonRowParams3.topMargin = AndroidUtilities.dp(8.0F);
                linearLayout.addView(buttonRow3, buttonRowParams3);
                addButton(buttonRow3, "Поделиться контактом", new ChatDialogTask(this, 3));
                ContactSessionManager controller = (ContactSessionManager) this.controller;
                ConversationRef ref = contact;
                // The clear-for-both button needs a live connection and the contact's id among the
                // controller's supported peers; otherwise the whole row is omitted.
                if (controller.connected && controller.supportedPeers.contains(ref.id)) {
                    LinearLayout buttonRow4 = new LinearLayout(context);
                    LinearLayout.LayoutParams buttonRowParams4 = new LinearLayout.LayoutParams(-1, -2);
                    buttonRowParams4.topMargin = AndroidUtilities.dp(8.0F);
                    linearLayout.addView(buttonRow4, buttonRowParams4);
                    // addButton adds exactly one child to the row, so the colour change below
                    // reaches that button at index 0.
                    addButton(buttonRow4, "Очистить историю у обоих", new ChatDialogTask(this, 4));
                    ((TextView) buttonRow4.getChildAt(0)).setTextColor(Theme.x0(null, Theme.p7, false));
                }
                this.fragmentView = scrollView1;



                return scrollView1;
        }
    }

    /**
     * Rebuilds the chat rows from the registry the supplier returns, treating a null registry as
     * an empty list. It returns early before createView, after the fragment finishes, or when the
     * new list has the same size as lastChats and every pair at the same index passes isSameAs.
     * For example, with two chats where the second differs, the loop breaks at i = 1 and all rows
     * are rebuilt.
     */
    public void refreshChats() {
        LinearLayout view = (LinearLayout) this.chatListLayout;
        if (view == null || this.isFinished) {
            return;
        }
        ChatLinkRegistry chatRegistry = (ChatLinkRegistry) ((OwnerSupplier) this.source).get();
        List chats = chatRegistry == null ? Collections.EMPTY_LIST : (List) chatRegistry.value;
        List lastList = (List) this.lastChats;
        // Skip rebuilding the rows when every chat is unchanged
        if (lastList != null && lastList.size() == chats.size()) {
            int i = 0;
            while (true) {
                if (i >= chats.size()) {
                    return;
                }
                List rows = (List) this.lastChats;
                if (!((ConversationRef) rows.get(i)).isSameAs((ConversationRef) chats.get(i))) {
                    break;
                }
                ++i;
            }
        }
        // The list is remembered as received, before expire is applied to each entry below, so the
        // next comparison uses the unexpired entries.
        this.lastChats = chats;
        ((LinearLayout) this.chatListLayout).removeAllViews();
        // With no chats a single centred hint replaces the rows; 17 is Gravity.CENTER.
        if (chats.isEmpty()) {
            TextView emptyView = new TextView(((LinearLayout) this.chatListLayout).getContext());
            emptyView.setText("Здесь появятся чаты с подтверждёнными контактами");
            emptyView.setTextColor(Theme.x0(null, Theme.y6, false));
            emptyView.setTextSize(15.0F);
            emptyView.setGravity(17);
            emptyView.setPadding(
                    AndroidUtilities.dp(28.0F), AndroidUtilities.dp(36.0F), AndroidUtilities.dp(28.0F), AndroidUtilities.dp(24.0F));
            ((LinearLayout) this.chatListLayout).addView(emptyView);
            return;
        }
        for (ConversationRef ref : (List<ConversationRef>) chats) {
            TitleTextCell row = new TitleTextCell(((LinearLayout) this.chatListLayout).getContext());
            // Each entry is passed through expire with the current time before display, and the
            // resulting ref, not the stored one, goes to the click handler.
            ref = ref.expire(System.currentTimeMillis());
            String preview = ref.text;
            // An empty preview falls back to a fixed closed-chat caption.
            row.c(ref.title, preview.isEmpty() ? "Закрытый чат" : preview, true);
            row.setBackground(Theme.N0(false));
            row.setOnClickListener(new ViewClickHandler(13, this, ref));
            ((LinearLayout) this.chatListLayout).addView(row);
        }
    }

    /**
     * Returns the title from the controller's roomViews override for this contact's id when one
     * exists, and the contact's own title otherwise. It works only in mode 1, since it casts
     * source to ConversationRef.
     */
    public String getContactName() {
        ContactSessionManager controller = this.controller;
        ConversationRef ref = (ConversationRef) this.source;
        UUID id = ref.id;
        String title = ref.title;
        ChatTitleOverride titleOverride = (ChatTitleOverride) ((ContactSessionManager) controller).roomViews.get(id);
        return titleOverride == null ? title : titleOverride.title;
    }

    @Override
    public void onResume() {
        switch (this.mode) {
            case 0:
                super.onResume();
                this.refreshChats();
                break;
            default:
                super.onResume();
                break;
        }
    }

    /**
     * Builds a centred TextView in medium sans-serif; size is in sp because the one-argument
     * setTextSize uses that unit, and 17 is Gravity.CENTER.
     */
    public static TextView createTextView(int size, Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Theme.x0(null, Theme.G6, false));
        textView.setTextSize(size);
        textView.setTypeface(Typeface.create("sans-serif-medium", 0));
        textView.setGravity(17);


        return textView;
    }

    /**
     * Draws the initials of name on an oval (shape 1 is GradientDrawable.OVAL) filled with a fixed
     * colour. A ring of strokeWidth dp in a theme colour is added only when strokeWidth is
     * positive, so 0 gives a plain circle; the profile uses 28sp text and a 4dp ring.
     */
    public static TextView createAvatar(int textSize, int strokeWidth, Context context, String name) {

        TextView textView = createTextView(textSize, context, getInitials(name));
        textView.setTextColor(-528387);


        GradientDrawable bg = new GradientDrawable();
        bg.setShape(1);
        bg.setColor(-11783579);
        if (strokeWidth > 0) {
            bg.setStroke(AndroidUtilities.dp(strokeWidth), Theme.x0(null, Theme.a7, false));
        }
        textView.setBackground(bg);
        return textView;
    }

    /**
     * Takes the upper-cased first code point of at most the first two whitespace-separated words.
     * The split limit of 3 leaves any further words joined in a third part, which is never read.
     * For "  anna maria ivanova" the trimmed split gives anna, maria and ivanova, so the result is
     * AM. A blank name splits to one empty word, which is skipped, giving an empty string.
     */
    public static String getInitials(String name) {
        String[] words = name.trim().split("\\s+", 3);
        StringBuilder initials = new StringBuilder();
        int i = 0;
        while (i < Math.min(2, words.length)) {
            if (!words[i].isEmpty()) {
                // Using code points keeps a character outside the basic plane, such as an emoji,
                // whole rather than cutting a surrogate pair.
                initials.appendCodePoint(Character.toUpperCase(words[i].codePointAt(0)));
            }
            ++i;
        }
        return initials.toString();
    }

    /**
     * Appends one rounded, themed button that runs the given callback. Zero width with weight 1
     * makes all buttons in a row equally wide, and the 3dp side margins leave a 6dp gap between
     * neighbours.
     */
    public static void addButton(LinearLayout layout, String text, Runnable callback) {
        TextView button = createTextView(15, layout.getContext(), text);
        button.setTextColor(Theme.x0(null, Theme.n6, false));

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Theme.x0(null, Theme.d6, false));
        bg.setCornerRadius(AndroidUtilities.dp(14.0F));
        button.setBackground(bg);
        button.setOnClickListener(new RunnableClickListener(5, callback));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, AndroidUtilities.dp(48.0F), 1.0F);
        params.setMargins(AndroidUtilities.dp(3.0F), 0, AndroidUtilities.dp(3.0F), 0);
        layout.addView(button, params);
    }
}
