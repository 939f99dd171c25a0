/*
 * Registers itself with ListItemFactory when the class loads, then creates RichTextCell views and
 * binds them to list items. bindView expects the item's object to be a PageItem and object2 a
 * PageMarker. It wires both into the cell and loads the row's cached RichText from the owner's
 * richTextCache, which is null when no marker is given.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListItem;

public final class RichTextCellFactory extends ListItemFactory {
    public static final int VIEW_TYPE = 0;

    static {
        ListItemFactory.register(new RichTextCellFactory());
    }

    @Override
    public void bindView(final View view, final ListItem listItem, final boolean divider, final ListLayoutManager adapter, final WalletRecyclerView listView) {
        final RichTextCell richTextCell = (RichTextCell) view;
        final PageItem row = (PageItem) listItem.object;
        final PageMarker textSelectionHost = (PageMarker) listItem.object2;
        final RichEditText editText = richTextCell.editText;
        richTextCell.item = row;
        richTextCell.textSelectionHost = textSelectionHost;
        // Restores the constructor's insets on every bind, because a view can be reused for
        // another row.
        richTextCell.setInsets(AndroidUtilities.dp(16.0f), AndroidUtilities.dp(1.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(8.0f));
        richTextCell.bindItem(row);
        final TL_iv.RichText richText = (textSelectionHost != null) ? ((TL_iv.RichText) ((OwnerRef) textSelectionHost).owner.richTextCache.get(row.lastModified)) : null;
        final String plainText = RichTextFormatter.toPlainText(richText);
        // The text is replaced only when its plain form differs from the editor's current text, so
        // rebinding a row that is being typed into does not reset it. setTextSilently followed by
        // refreshSpans applies the emoji-rendered rich text.
        if (!String.valueOf(editText.getText()).equals(plainText)) {
            editText.setTextSilently(Emoji.replaceEmoji(RichTextFormatter.toCharSequence(richText, null, true), editText.getPaint().getFontMetricsInt(), false, null, 0));
            editText.refreshSpans();
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public View createView(final Context context, final RecyclerListView listView, final int n, final org.telegram.ui.ActionBar.ThemeResourcesProvider resourcesProvider) {
        return new RichTextCell(context, resourcesProvider);
    }
}
