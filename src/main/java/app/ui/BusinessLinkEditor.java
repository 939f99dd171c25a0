package app.ui;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

/** List of business chat links; f() refreshes it after a change. */
public abstract class BusinessLinkEditor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int currentAccount;
    public final ArrayList links = new ArrayList();

    public BusinessLinkEditor(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * The answer of deleteBusinessChatLink for link: without an error the link leaves the list
     * (app.stickers.ResultTask 6), an error is shown.
     */
    public void onLinkDeleted(org.telegram.tgnet.tl.TL_account.TL_businessChatLink link, org.telegram.tgnet.TLRPC.TL_error error) {
        if (error != null) {
            org.telegram.ui.Components.AlertHelper.showError(error);
            return;
        }
        org.telegram.messenger.AndroidUtilities.runOnUIThread(
                new app.stickers.ResultTask(6, this, link, new org.telegram.tgnet.TLRPC.TL_boolTrue()));
    }
}
