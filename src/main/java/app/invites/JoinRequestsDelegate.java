package app.invites;

import android.util.LongSparseArray;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** Join request list of a chat: the users asking and the one being previewed. */
public class JoinRequestsDelegate {
    public final int account;
    public final BaseFragment fragment;
    public final LongSparseArray<TLRPC.User> users = new LongSparseArray<>();
    public TLRPC.TL_chatInviteImporter importer;
    public ImporterPreviewDialog previewDialog;
    public boolean profileOpened;
    public boolean previewMode;

    public JoinRequestsDelegate(int account, BaseFragment fragment) {
        this.account = account;
        this.fragment = fragment;
    }
}
