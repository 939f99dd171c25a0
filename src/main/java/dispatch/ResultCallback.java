package dispatch;

import android.view.View;

import business.OpeningHoursFragment;

/**
 * Kind 18: the chats the opening hours apply to were changed; the list and its done button follow.
 */
public final class ResultCallback implements Runnable {
    public final int kind;
    public final OpeningHoursFragment fragment;
    public final View row;

    public ResultCallback(int kind, OpeningHoursFragment fragment, View row) {
        this.kind = kind;
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void run() {
        fragment.listView.adapter.update(true);
        fragment.updateDoneButton(true);
    }
}
