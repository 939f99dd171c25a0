/*
 * A centred grey line of text telling the user that a chat search found nothing, naming the
 * searched hashtag when the fragment has one.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

/** Empty page of a chat search: says what hashtag found nothing. */
public class ChatSearchEmptyView extends FrameLayout {
    public final ChatFragment fragment;
    public final TextView textView;

    public ChatSearchEmptyView(ChatFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setGravity(Gravity.CENTER);
        // The colour comes from the fragment's resources provider, so it follows that chat's
        // theme.
        textView.setTextColor(Theme.getColor(Theme.key_secondaryText, fragment.getResourceProvider()));
        // The text is fixed when the view is built; a later change to searchHashtag needs a new
        // view.
        textView.setText(fragment.searchHashtag != null ? "Ничего не найдено по " + fragment.searchHashtag : "Ничего не найдено");
        addView(textView, new LayoutParams(-2, -2, Gravity.CENTER));
    }
}
