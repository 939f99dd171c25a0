/*
 * Builds a scrolling column with one MnemonicWordField for each entry of checkIndices, followed by
 * a check button. Every field gets the whole words array for its prefix suggestions. The button's
 * listener is a WalletClickListener2 of kind 1 while verified is false and kind 0 afterwards.
 * updateButtons derives both the label and that kind from verified, so it has to be called again
 * after verified changes.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import app.media.ActionButton;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

import ru.koddela.telegram.demo.R;

/** Check of a secret phrase: the words at checkIndices are typed in; onVerified runs once they match. */
public final class MnemonicFragment extends BaseFragment {
    public final String[] words;
    public final int[] checkIndices;
    public final ArrayList<MnemonicWordField> wordFields = new ArrayList<>();
    public final CallbackRunnable onVerified;
    public ActionButton checkButton;
    public boolean verified;

    public MnemonicFragment(String[] words, int[] checkIndices, CallbackRunnable onVerified) {
        this.words = words;
        this.checkIndices = checkIndices;
        this.onVerified = onVerified;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(getThemedColor(Theme.key_windowBackground));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(16), AndroidUtilities.dp(24), AndroidUtilities.dp(16));
        scroll.addView(layout);
        // Cleared because createView can run again for the same fragment. Without this, fields of
        // an earlier view would stay in the list next to the new ones.
        wordFields.clear();
        for (int index : checkIndices) {
            // Labels are 1-based: index 0 shows as "1:", index 11 as "12:".
            MnemonicWordField field = new MnemonicWordField(context, index + 1, words);
            wordFields.add(field);
            layout.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(52)));
        }
        checkButton = new ActionButton(context, getResourceProvider(), true);
        checkButton.setRoundRadius(24);
        // This listener is replaced straight away by updateButtons below, which picks the kind
        // from verified.
        checkButton.setOnClickListener(new WalletClickListener2(this, 1));
        layout.addView(checkButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));
        fragmentView = scroll;
        // Called here so that a fragment verified before its view is rebuilt still gets the
        // matching label and action.
        updateButtons();
        return scroll;
    }

    /** After a successful check the button closes the screen; before, it checks the words. */
    public final void updateButtons() {
        // Before createView the button does not exist yet. The state stays in verified and is
        // applied by the updateButtons call in the next createView.
        if (checkButton == null) {
            return;
        }
        checkButton.setText(LocaleController.getString(verified ? R.string.done : R.string.WalletCheckWords, null));
        checkButton.setOnClickListener(new WalletClickListener2(this, verified ? 0 : 1));
    }
}
