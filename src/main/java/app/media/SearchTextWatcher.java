package app.media;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.community.CommunityInfoFragment;
import app.ui2.FormFieldRow;
import app.ui2.SecretChatFragment;
import org.telegram.ui.ActionBar.SearchActionBar;
import org.telegram.ui.ActionBar.SearchListener;
import org.telegram.ui.Wallet.WalletFragmentCallback;

/**
 * Text watcher of several inputs; kind selects what follows an edit: 3 the community title (done
 * state), 7 the closed chat input (send controls), 8 a form field (hides its error), 11 the action
 * bar search field, 25 the wallet search (text to its listener), 14 the chooser search header.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public SearchTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 3:
                ((CommunityInfoFragment) owner).updateDoneState();
                break;
            case 7:
                ((SecretChatFragment) owner).updateControls();
                break;
            case 8:
                ((FormFieldRow) owner).errorText.setVisibility(View.GONE);
                break;
            case 11: {
                SearchActionBar bar = (SearchActionBar) owner;
                bar.updateSearchEnabled();
                SearchListener listener = SearchActionBar.searchListenerOf(bar);
                if (listener != null) {
                    listener.onTextChanged(bar.searchField);
                }
                break;
            }
            case 25:
                ((WalletFragmentCallback) owner).onResult(s.toString());
                break;
            default: {
                SearchHeaderView header = (SearchHeaderView) owner;
                if (!header.ignoreTextChange && header.searchCallback != null) {
                    header.searchCallback.onQuery(s.toString());
                }
                break;
            }
        }
    }
}
