package app.sharelink;

import android.view.View;

import u4.c1_2;

public final class ShareViewHolder extends c1_2 {

    public ShareViewHolder(View v) {
        super(v);
    }
}
