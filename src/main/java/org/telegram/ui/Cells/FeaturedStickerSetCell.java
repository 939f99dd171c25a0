package org.telegram.ui.Cells;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.StickersController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Row of a featured sticker set: its title, its size or short name, and an add button. */
public class FeaturedStickerSetCell extends CheckableCell {
    public final TextView addButton;
    public TLRPC.StickerSetCovered stickerSet;
    public boolean installed;
    public boolean pinned;
    public boolean adding;

    public FeaturedStickerSetCell(int kind, Context context, ThemeResourcesProvider resourcesProvider, boolean showButton, boolean showCount) {
        super(context, resourcesProvider);
        drawSwitch = false;
        addButton = new TextView(context);
        addButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addButton.setTypeface(AndroidUtilities.getBoldTypeface());
        addButton.setVisibility(showButton ? VISIBLE : GONE);
        addView(addButton, new LayoutParams(-2, -2, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        // No switch here: the button takes its place at the end, inside the padding the row draws in,
        // and the texts stop before it.
        setPadding(getPaddingLeft(), getPaddingTop(), AndroidUtilities.dp(16), getPaddingBottom());
        ((LayoutParams) textView.getLayoutParams()).rightMargin = AndroidUtilities.dp(96);
        ((LayoutParams) valueView.getLayoutParams()).rightMargin = AndroidUtilities.dp(96);
    }

    public void setAddOnClickListener(android.view.View.OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }

    /**
     * highlight / length mark the part of the title that matched the search; a set the account
     * installed and did not archive shows as added.
     */
    public void setStickerSet(TLRPC.StickerSetCovered set, boolean pinned, boolean animated, int highlight, int length, boolean installed) {
        stickerSet = set;
        this.pinned = pinned;
        TLRPC.messages_StickerSet stored = StickersController.getInstance(UserConfigStore.selectedAccount).getStickerSetById(set.set.id);
        this.installed = installed || stored != null && stored.set.installed_date != 0 && !stored.set.archived;
        SpannableString title = new SpannableString(set.set.title);
        if (length > 0 && highlight >= 0 && highlight + length <= title.length()) {
            title.setSpan(new ForegroundColorSpan(Theme.getColor(Theme.key_accent, resourcesProvider)), highlight, highlight + length, 0);
        }
        textView.setText(title);
        setValue("Стикеров: " + set.set.count);
        updateButton();
    }

    /** Shows the short name when the search matched it, marking the matched start. */
    public void setShortNameMatch(int length, String shortName) {
        SpannableString value = new SpannableString("t.me/addstickers/" + shortName);
        int start = value.length() - shortName.length();
        value.setSpan(new ForegroundColorSpan(Theme.getColor(Theme.key_accent, resourcesProvider)), start, Math.min(value.length(), start + length), 0);
        setValue(value);
    }

    public void setAddingProgress(boolean adding, boolean animated) {
        this.adding = adding;
        updateButton();
    }

    public TLRPC.StickerSetCovered getStickerSet() {
        return stickerSet;
    }

    private void updateButton() {
        addButton.setText(adding ? "…" : installed ? "Добавлено" : "Добавить");
        addButton.setTextColor(Theme.getColor(installed ? Theme.key_secondaryText : Theme.key_accent, resourcesProvider));
        addButton.setEnabled(!installed && !adding);
    }
}
