/*
 * Edits one line of rich text for a page item and keeps the result in the owning
 * InstantPageActivity's richTextCache. saveText converts the editor content to RichText and stores
 * it under the item's lastModified key, removing the entry when the text is empty. For text
 * selection, k() reports the editor's layout with its offset, and dispatchDraw asks the activity's
 * TextSelectionHelper to draw each reported block before the children, so the highlight sits under
 * the text. Both need textSelectionHost, which the factory sets on bind.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;

import app.telemetry.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.DialogState;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.SelectableTextsHost;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Cells.PositionedItem;

public final class RichTextCell extends PageItemLayout implements org.telegram.ui.ActionBar.ThemeColorsHost, SelectableTextsHost {
    public final RichEditText editText;
    public final org.telegram.ui.ActionBar.ThemeResourcesProvider resourceProvider;
    /**
     * Set on bind and cast to OwnerRef to reach the activity, so whenever it is not null it must
     * be an OwnerRef.
     */
    public PageMarker textSelectionHost;
    public final ArrayList selectionRects;
    public boolean isSelectable;

    public RichTextCell(final Context context, final org.telegram.ui.ActionBar.ThemeResourcesProvider resourceProvider) {
        super(context);
        this.selectionRects = new ArrayList();
        this.resourceProvider = resourceProvider;
        this.setInsets(AndroidUtilities.dp(16.0f), AndroidUtilities.dp(1.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(8.0f));
        (this.editText = new RichEditText(context, resourceProvider)).setPadding(AndroidUtilities.dp(2.0f), AndroidUtilities.dp(1.0f), AndroidUtilities.dp(2.0f), AndroidUtilities.dp(1.0f));
        // Keeps newlines out of the text, so the content stays on one line.
        this.editText.setAllowNewlines(false);
        this.editText.setInputType(147457);
        this.editText.setGravity(8388659);
        // Two points below the user font size, never under 8.
        this.editText.setTextSize(1, Math.max(8, DialogState.fontSize - 2));
        this.editText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        this.editText.setTextColorKey(Theme.Ci);
        this.editText.setAccentHint(true);
        this.editText.setHint(LocaleController.getString(2131754020, null));
        this.editText.setListener(new SwipeDetector(this, 28));
        this.editText.setDelegate(new app.callback.DelegatingCallback(this, 12));
        this.addView(this.editText, LayoutParamsFactory.createFrame(-1, -2, 51));
        this.updateColors();
    }

    @Override
    public void addColorKeys(final HashSet set) {
        set.add(Theme.Ci);
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        final PageMarker textSelectionHost = this.textSelectionHost;
        TextSelectionHelper textSelectionHelper = null;
        if (textSelectionHost != null) {
            final InstantPageActivity owner = ((OwnerRef) textSelectionHost).owner;
            textSelectionHelper = owner.getTextSelectionHelper();
        }
        if (textSelectionHelper != null) {
            this.selectionRects.clear();
            // The list is refilled through k() on every frame, and the index passed to Z is the
            // entry's position in that list.
            this.k(this.selectionRects);
            for (int i = 0; i < this.selectionRects.size(); ++i) {
                final PositionedItem block = (PositionedItem) this.selectionRects.get(i);
                canvas.save();
                canvas.translate(block.getX(), block.getY());
                textSelectionHelper.Z(canvas, this, i);
                canvas.restore();
            }
        }
        // Children are drawn after the selection so the highlight stays behind the text.
        super.dispatchDraw(canvas);
    }

    public void saveText() {
        if (this.textSelectionHost != null && this.item != null) {
            // The cache key is the item's lastModified value, the same key the factory reads when
            // binding.
            final long lastModified = this.item.lastModified;
            final TL_iv.RichText richText = RichTextFormatter.toRichText(this.editText.getText());
            final InstantPageActivity owner = ((OwnerRef) textSelectionHost).owner;
            // A null or textEmpty result deletes the entry instead of storing an empty value.
            if (richText != null && !(richText instanceof TL_iv.textEmpty)) {
                owner.richTextCache.put(lastModified, richText);
            } else {
                owner.richTextCache.remove(lastModified);
            }
        }
    }

    public PageItem getRow() {
        return this.item;
    }

    @Override
    public void k(final ArrayList list) {
        final Layout layout = this.editText.getLayout();
        // Before the first layout pass there is no Layout, so nothing is reported and no selection
        // is drawn.
        if (layout == null) {
            return;
        }
        // The offsets place the layout inside this cell: the editor's position plus its padding.
        list.add(new OffsetTextLayout(layout, this.editText.getLeft() + this.editText.getPaddingLeft(), this.editText.getTop() + this.editText.getPaddingTop(), 0));
    }

    @Override
    public void updateColors() {
        this.editText.updateColors();
        this.editText.setTextColor(Theme.w0(Theme.Ci, this.resourceProvider));
        // The hint uses the text color at half alpha.
        this.editText.setHintTextColor(Theme.r1(0.5f, Theme.w0(Theme.Ci, this.resourceProvider)));
    }
}
