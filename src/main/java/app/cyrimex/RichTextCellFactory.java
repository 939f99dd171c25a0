package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.mj0;
import org.telegram.ui.Components.n41;
import org.telegram.ui.Components.s41;
import org.telegram.ui.Components.y31;
import org.telegram.ui.Components.z31;

public final class RichTextCellFactory extends y31 {
    public static final int VIEW_TYPE = 0;

    static {
        // Registration runs in the static initializer, so the factory is known once this class is
        // loaded.
        y31.h(new RichTextCellFactory());
    }

    @Override
    public void b(final View view, final z31 listItem, final boolean divider, final n41 adapter, final s41 listView) {
        final RichTextCell richTextCell = (RichTextCell) view;
        final PageItem row = (PageItem) listItem.G;
        final PageEditorHost textSelectionHost = (PageEditorHost) listItem.H;
        final RichEditText editText = richTextCell.editText;
        richTextCell.item = row;
        richTextCell.textSelectionHost = textSelectionHost;
        richTextCell.setInsets(AndroidUtilities.L(16.0f), AndroidUtilities.L(1.0f), AndroidUtilities.L(16.0f), AndroidUtilities.L(8.0f));
        richTextCell.bindItem(row);
        // The text comes from the owner's pendingTexts, keyed by the row's lastModified.
        // RichTextCell.saveText writes that same map. Without a host the text is null.
        final TL_iv.RichText richText = (textSelectionHost != null) ? ((TL_iv.RichText) ((OwnerRef) textSelectionHost).owner.pendingTexts.get(row.lastModified)) : null;
        final String plainText = RichTextFormatter.toPlainText(richText);
        // The text is replaced only when its plain form differs. Rebinding the same row therefore
        // keeps the field's current content and spans.
        if (!String.valueOf(editText.getText()).equals(plainText)) {
            editText.setTextSilently(org.telegram.messenger.e6_2.m(RichTextFormatter.toCharSequence(richText, null, true), editText.getPaint().getFontMetricsInt(), false, null, 0));
            editText.refreshSpans();
        }
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public View d(final Context context, final mj0 listView, final int n, final org.telegram.ui.ActionBar.j6_2 resourcesProvider) {
        return new RichTextCell(context, resourcesProvider);
    }
}
