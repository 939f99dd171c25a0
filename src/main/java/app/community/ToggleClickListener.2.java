package app.community;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final CommunityFragment fragment;

    public ToggleClickListener(CommunityFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Kind 0 passes false to adapter.f and any other kind passes true. The second argument is
     * always true.
     */
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 -> this.fragment.adapter.f(false, true);
            default -> this.fragment.adapter.f(true, true);
        }
    }
}
