/*
 * Shows one Stars item in a bottom sheet as a centred title followed by key/value rows. The
 * constructor stores its options, then bind fills the vertical rows layout, which becomes the
 * sheet's custom view. bind picks the layout by the item's runtime type: transaction,
 * subscription, or anything else. peerName turns peer ids into display names from the account's
 * cache. Dismissing the sheet runs onClosed.
 */
package app.sheets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * Details of a Stars item: a transaction (amount, date, id, link) or a subscription (peer, price,
 * id). onClosed runs when the sheet is dismissed. compact leaves out the ids; withLink shows a
 * transaction's link.
 */
public class DetailsSheet extends BottomSheet {
    public final Object item;
    public final Object parent;
    public final long dialogId;
    public final Runnable onClosed;
    public final boolean compact;
    public final boolean withLink;
    public final LinearLayout rows;

    public DetailsSheet(Context context, int account, Object item, Object parent, long dialogId, Runnable onClosed,
            boolean compact, boolean withLink) {
        super(account, context, null, false);
        this.item = item;
        this.parent = parent;
        this.dialogId = dialogId;
        this.onClosed = onClosed;
        this.compact = compact;
        this.withLink = withLink;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        rows.setPadding(pad, pad, pad, pad);
        // bind reads compact, withLink and dialogId, so it must run after those fields are
        // assigned and rows exists.
        bind();
        setCustomView(rows);
        // onClosed runs on every dismissal, whatever closed the sheet; a null callback is skipped.
        setOnDismissListener(dialog -> {
            if (onClosed != null) onClosed.run();
        });
    }

    private void bind() {
        // Clearing first lets bind run again without duplicating rows.
        rows.removeAllViews();
        if (item instanceof TL_stars.StarsTransaction) {
            TL_stars.StarsTransaction t = (TL_stars.StarsTransaction) item;
            // Only positive amounts get an explicit "+"; negatives already print their "-", and
            // zero has no sign. For example, 50 gives "+50 ⭐" and -20 gives "-20 ⭐".
            addTitle((t.amount > 0 ? "+" : "") + t.amount + " ⭐");
            // A dialogId of 0 means there is no recipient, so the row is left out.
            if (dialogId != 0) addRow("Получатель", peerName(dialogId));
            addRow("Дата", LocaleController.formatDate(t.date, true));
            // compact hides the id row, and a null id is skipped either way.
            if (!compact && t.id != null) addRow("ID", t.id);
            if (withLink && t.transaction_url != null) addRow("Ссылка", t.transaction_url);
        } else if (item instanceof TL_stars.StarsSubscription) {
            TL_stars.StarsSubscription s = (TL_stars.StarsSubscription) item;
            addTitle("Подписка");
            if (s.peer != null) addRow("Канал", peerName(DialogObject.getPeerId(s.peer)));
            addRow("Цена", s.pricing + " ⭐");
            if (!compact && s.id != null) addRow("ID", s.id);
        } else {
            // Any other item gets only a title made from its string form, empty for null, with no
            // rows.
            addTitle(item == null ? "" : String.valueOf(item));
        }
    }

    private String peerName(long peerId) {
        // If the cache holds neither a user nor a chat for this id, the numeric id itself is
        // shown.
        TLObject peer = AccountManager.getInstance(currentAccount).getUserOrChat(peerId);
        if (peer instanceof TLRPC.User) return UserObject.getUserName((TLRPC.User) peer);
        if (peer instanceof TLRPC.Chat) return ((TLRPC.Chat) peer).title;
        return String.valueOf(peerId);
    }

    private void addTitle(String text) {
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Theme.getColor(Theme.keyTitleText, resourcesProvider));
        title.setText(text);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        rows.addView(title, new LinearLayout.LayoutParams(-1, -2));
    }

    private void addRow(String key, String value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, AndroidUtilities.dp(8), 0, 0);
        TextView keyView = new TextView(getContext());
        keyView.setTextColor(Theme.getColor(Theme.keyText, resourcesProvider));
        keyView.setText(key);
        // A width of 0 with weights 1 and 2 splits the row so the key takes a third and the value
        // two thirds.
        row.addView(keyView, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView valueView = new TextView(getContext());
        valueView.setTextColor(Theme.getColor(Theme.keyTitleText, resourcesProvider));
        // Values are selectable so ids and links can be copied.
        valueView.setTextIsSelectable(true);
        valueView.setText(value);
        row.addView(valueView, new LinearLayout.LayoutParams(0, -2, 2f));
        rows.addView(row, new LinearLayout.LayoutParams(-1, -2));
    }
}
