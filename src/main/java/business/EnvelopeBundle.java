package business;

import android.view.View;

import org.telegram.ui.Components.AlertsHelper;

import app.media.ClickCallback;
import app.ui.TimeRange;

/**
 * The time picked for one end of a range in the day editor: kind 0 the opening, 1 the closing
 * time. The range takes it, the list is rebuilt and the day's change callback runs.
 */
public final class EnvelopeBundle implements AlertsHelper.TimeCallback {
    public final OpeningHoursDayFragment fragment;
    public final View row;
    public final TimeRange range;
    public final int kind;

    public EnvelopeBundle(OpeningHoursDayFragment fragment, View row, TimeRange range, int kind) {
        this.fragment = fragment;
        this.row = row;
        this.range = range;
        this.kind = kind;
    }

    @Override
    public void onTimePicked(int minutes) {
        if (kind == 0) {
            range.startMinutes = minutes;
        } else {
            range.endMinutes = minutes;
        }
        if (fragment.listView != null) fragment.listView.adapter.update(true);
        ClickCallback onChanged = fragment.onChanged;
        if (onChanged != null) onChanged.run();
    }
}
