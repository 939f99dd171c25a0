/*
 * Builds a full-width list row: a 46dp icon button followed by a column holding a title and a
 * subtitle. The column takes all the width the button leaves. The title uses a medium sans-serif
 * face at 15sp and wraps to at most two lines before ellipsizing. The subtitle is 12sp. No text or
 * click handling is set here; the public fields leave that to the holder.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;

import ru.koddela.telegram.demo.R;

public final class FileActionsView extends FrameLayout {

    public final SecretChatFragment owner;
    public final LinearLayout row;
    public final TextView titleView;
    public final TextView subtitleView;

    public final ImageButton downloadButton;

    public FileActionsView(SecretChatFragment owner, Context context) {
        super(context);
        this.owner = owner;

        // -1 and -2 are match_parent width and wrap_content height, so the row spans the list and
        // grows with its text.
        setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);

        row.setPadding(
                AndroidUtilities.dp(8.0f),
                AndroidUtilities.dp(6.0f),
                AndroidUtilities.dp(10.0f),
                AndroidUtilities.dp(6.0f)
        );

        addView(row);


        // The third argument is a fixed Russian label for file actions, handed to
        // SecretChatFragment.createIconButton with the icon.
        downloadButton =
                SecretChatFragment.createIconButton(
                        R.drawable.msg_download,
                        context,
                        "Действия с файлом"
                );

        row.addView(
                downloadButton,
                new LinearLayout.LayoutParams(
                        AndroidUtilities.dp(46.0f),
                        AndroidUtilities.dp(46.0f)
                )
        );


        LinearLayout textColumn =
                new LinearLayout(context);

        textColumn.setOrientation(
                LinearLayout.VERTICAL
        );

        // The 8dp left padding is the gap between the icon and the text.
        textColumn.setPadding(
                AndroidUtilities.dp(8.0f),
                0,
                0,
                0
        );

        // Width 0 with weight 1 lets the column fill whatever the 46dp button leaves, so long
        // titles wrap rather than push the button out.
        row.addView(
                textColumn,
                new LinearLayout.LayoutParams(
                        0,
                        -2,
                        1.0f
                )
        );


        titleView = new TextView(context);

        titleView.setTypeface(
                Typeface.create(
                        "sans-serif-medium",
                        Typeface.NORMAL
                )
        );

        titleView.setTextSize(
                15.0f
        );

        titleView.setMaxLines(
                2
        );

        titleView.setEllipsize(
                TextUtils.TruncateAt.END
        );

        textColumn.addView(
                titleView
        );


        subtitleView = new TextView(context);

        subtitleView.setTextSize(
                12.0f
        );

        textColumn.addView(
                subtitleView
        );
    }
}
