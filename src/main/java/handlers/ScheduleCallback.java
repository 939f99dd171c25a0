package handlers;

import business.OpeningHoursFragment;

import org.telegram.ui.Components.ListItem;

/**
 * Kind 5: the hours of one day were applied in the day editor; the week list shows them and the
 * done button follows.
 */
public final class ScheduleCallback implements Runnable {
    public final int kind;
    public final OpeningHoursFragment fragment;
    public final ListItem item;

    public ScheduleCallback(int kind, OpeningHoursFragment fragment, ListItem item) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        fragment.listView.adapter.update(true);
        fragment.updateDoneButton(true);
    }
}
