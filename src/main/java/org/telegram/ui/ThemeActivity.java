/*
 * Builds a page with a label and a SeekBar that edits the global DialogState.fontSize. The
 * SeekBar's range 0–18 is offset by 12, giving sizes 12 to 30. Every progress change updates the
 * static value and the label at once. The value is saved to the "mainconfig" preferences under the
 * key "fons_size" only when a drag ends.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DialogState;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/** The look of chats (mode 0) : the message text size, from 12 to 30. */
public class ThemeActivity extends BaseFragment {
    public final int mode;

    public ThemeActivity(int mode) {
        this.mode = mode;
    }

    @Override
    public View createView(Context context) {
        // The back button reports id -1, which the listener below turns into finishFragment.
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle("Оформление");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        layout.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(16), AndroidUtilities.dp(21), AndroidUtilities.dp(16));
        TextView title = new TextView(context);
        title.setTextColor(getThemedColor(Theme.key_primaryText));
        title.setText("Размер текста: " + DialogState.fontSize);
        layout.addView(title);
        SeekBar size = new SeekBar(context);
        size.setMax(18);
        // The stored size is shifted into SeekBar units. For example, size 16 sets progress 4. The
        // listener is attached afterwards, so this initial setProgress does not write back.
        size.setProgress(DialogState.fontSize - 12);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every change, whether or not it came from the user. Example: progress 4
                // sets the size to 16 and the label to match.
                DialogState.fontSize = 12 + progress;
                title.setText("Размер текста: " + DialogState.fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the touch ends, so intermediate drag positions are never
                // written. apply() writes asynchronously.
                ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE).edit().putInt("fons_size", DialogState.fontSize).apply();
            }
        });
        layout.addView(size);
        fragmentView = layout;
        return layout;
    }
}
