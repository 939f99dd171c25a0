/*
 * Builds the editor sheet's horizontally scrolling action strip of twelve icon buttons, all
 * created in one loop from an icon table. Each button gets a PageActionClickListener that holds
 * this holder and the button's index, so an icon's position in the table is the action number its
 * listener receives. Buttons 6 and 10 are also kept as sendButton and moreButton.
 */
package app.cyrimex;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

import ru.koddela.telegram.demo.R;

/**
 * The action bar of the editor sheet: add, block menu, format, media, link, preview, send, redo,
 * undo, compose with AI, more, and the attach panel; each button runs PageActionClickListener.
 */
public final class PageActionsHolder extends HorizontalScrollView {
    public final DialogHolder dialogHolder;
    public final ImageView sendButton, moreButton;

    public PageActionsHolder(Context context, DialogHolder dialogHolder) {
        super(context);
        this.dialogHolder = dialogHolder;
        setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        // Order matters: reordering this table changes which index each icon passes to
        // PageActionClickListener.
        int[] icons = {R.drawable.msg_add, R.drawable.iv_list, R.drawable.msg_edit, R.drawable.msg_gallery, R.drawable.msg_share, R.drawable.msg_view_file,
                R.drawable.send_plane_24, R.drawable.attach_arrow_right, R.drawable.msg_arrowright, R.drawable.msg_mini_customize, R.drawable.ic_ab_other, R.drawable.msg_input_attach2};
        ImageView send = null, more = null;
        for (int i = 0; i < icons.length; i++) {
            ImageView button = new ImageView(context);
            button.setImageResource(icons[i]);
            button.setScaleType(ImageView.ScaleType.CENTER);
            // Only the send button, index 6, takes the accent colour; every other button uses the
            // grey icon colour.
            button.setColorFilter(Theme.getColor(i == 6 ? Theme.key_accent : Theme.key_windowBackgroundWhiteGrayIcon, dialogHolder.resourcesProvider));
            button.setBackground(Theme.createRoundSelector(0, Theme.getColor(Theme.key_listSelector, dialogHolder.resourcesProvider), AndroidUtilities.dp(20), AndroidUtilities.dp(20)));
            button.setOnClickListener(new PageActionClickListener(this, i));
            // Each button is a fixed 44 by 48 dp cell, so the row is 528 dp wide and scrolls when
            // the sheet is narrower.
            row.addView(button, new LinearLayout.LayoutParams(AndroidUtilities.dp(44), AndroidUtilities.dp(48)));
            if (i == 6) send = button;
            if (i == 10) more = button;
        }
        sendButton = send;
        moreButton = more;
        addView(row);
    }
}
