/*
 * A bottom sheet that previews a rich message in a scrollable RichMessageView with a send button
 * below it. s1 hands the message to the view; show hides the button unless q2 is set, and a click
 * runs q2 and then dismisses the sheet.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.RichMessageView;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Shows a rich message as it will look; its button, shown when q2 is set, runs q2 (send) and closes the sheet. */
public class RichMessagePreviewSheet extends BottomSheet {
    public final RichMessageView previewView;
    public Runnable q2;
    public final TextView sendButton;

    public RichMessagePreviewSheet(Context context, ThemeResourcesProvider resourcesProvider) {
        // Bound to whichever account is selected when the sheet is created.
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        previewView = new RichMessageView(currentAccount, context, resourcesProvider);
        previewView.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(12), AndroidUtilities.dp(14), AndroidUtilities.dp(12));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(previewView);
        // Zero height with weight 1 lets the scroll area take the leftover space, keeping the
        // button at the bottom.
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView send = sendButton = new TextView(context);
        send.setText("Отправить");
        send.setGravity(Gravity.CENTER);
        send.setTextColor(Theme.getColor(Theme.key_accent, resourcesProvider));
        send.setMinHeight(AndroidUtilities.dp(48));
        // q2 is read at click time; the sheet closes even when it is null.
        send.setOnClickListener(v -> {
            if (q2 != null) {
                q2.run();
            }
            dismiss();
        });
        layout.addView(send);
        setCustomView(layout);
    }

    @Override
    public void show() {
        // Visibility is decided only here, so setting q2 after show does not reveal the button.
        sendButton.setVisibility(q2 != null ? android.view.View.VISIBLE : android.view.View.GONE);
        super.show();
    }

    /** The message to preview. */
    public void s1(TL_iv.RichMessage message) {
        previewView.set(message);
    }
}
