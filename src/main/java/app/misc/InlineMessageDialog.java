/*
 * Bottom sheet showing a prepared inline message. The constructor builds a vertical layout with
 * the preview file's name and a share button, and sets it as the sheet's custom view. Pressing the
 * button closes the sheet and hands the message and callback to the web app session.
 */
package app.misc;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import app.media.ActionButton;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.web.WebAppSession;

/** Preview of a message a web app prepared for sharing, with a button to share it. */
public final class InlineMessageDialog extends BottomSheet {
    public final TLRPC.TL_messages_preparedInlineMessage message;
    public final WebAppSession session;
    public final ResultCallback callback;

    public InlineMessageDialog(Context context, int account, long time, TLRPC.TL_messages_preparedInlineMessage message, File preview, Object extra, ThemeResourcesProvider resourcesProvider, WebAppSession session, ResultCallback callback) {
        super(1, context, resourcesProvider, false);
        this.message = message;
        this.session = session;
        this.callback = callback;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        TextView text = new TextView(context);
        text.setTextSize(1, 15);
        // Without a preview file, the text line stays empty.
        text.setText(preview != null ? preview.getName() : null);
        layout.addView(text);
        ActionButton share = new ActionButton(context, resourcesProvider, true);
        share.setRoundRadius(24);
        share.setText("Поделиться");
        // The sheet is dismissed before sharing starts, so the session's result reaches the
        // callback after the preview is already gone.
        share.setOnClickListener(v -> {
            dismiss();
            session.sharePreparedMessage(message, callback);
        });
        layout.addView(share, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));
        customView = layout;
    }
}
