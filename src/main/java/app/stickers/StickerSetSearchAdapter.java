package app.stickers;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.SelectionAdapter;

/**
 * Results of a sticker-set search: one row per found set (title and number of stickers).
 * SpanSizeHelper runs the search and fills stickerSets (ResultTask 3).
 */
public class StickerSetSearchAdapter extends SelectionAdapter {
    public final Context context;
    public final SearchEmptyView emptyView;
    public final ArrayList<TLRPC.StickerSetCovered> stickerSets = new ArrayList<>();
    public String searchQuery = "";
    public int searchReqId;

    public StickerSetSearchAdapter(Context context) {
        this.context = context;
        this.emptyView = new SearchEmptyView(context);
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public int b() {
        return stickerSets.size();
    }

    @Override
    public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(56)));
        return new RecyclerView.ViewHolder(row);
    }

    @Override
    public void t(RecyclerView.ViewHolder holder, int position) {
        TLRPC.StickerSetCovered covered = stickerSets.get(position);
        String title = covered.set != null && covered.set.title != null ? covered.set.title : "";
        ((TextView) holder.a).setText(title);
    }
}
