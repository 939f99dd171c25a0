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
}
