/*
 * Builds the editor list for one weekday. It shows a check row for the all-day state and, unless
 * that state is on, three value rows per range, each group followed by a shadow, then an add
 * button while room is left. Row ids carry the range index, so a tap handler can recover it by
 * dividing by three. ranges and alwaysOpen are public and are read afresh on every fill, so
 * whatever changes them must rebuild the list to show the change.
 */
package business;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;

import java.util.ArrayList;

import app.callback.DelegatingCallback;
import app.media.ClickCallback;
import app.ui.TimeRange;
import handlers.ScheduleCallback;
import ru.koddela.telegram.demo.R;

/**
 * The hours of one weekday: "open 24 hours", then each range as opening time, closing time and
 * remove rows (ids index*3 + 0/1/2), and a row that adds a range (at most maxRanges). Ranges stay
 * within minTime..maxTime, which the neighbouring days leave free. Taps go through
 * DelegatingCallback kind 3; onChanged runs on every change and onApply when the screen closes.
 */
public class OpeningHoursDayFragment extends BaseWalletFragment {
    public final CharSequence title;
    public final ArrayList ranges;
    public final int minTime;
    public final int maxTime;
    public final int maxRanges;
    public boolean alwaysOpen;
    public ClickCallback onChanged;
    public ScheduleCallback onApply;
    private final DelegatingCallback clicks = new DelegatingCallback(this, 3);
    private CheckCell alwaysOpenCell;

    public OpeningHoursDayFragment(CharSequence title, ArrayList ranges, int minTime, int maxTime, int maxRanges) {
        this.title = title;
        this.ranges = ranges;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.maxRanges = maxRanges;
        // Seeds the toggle from the data: [0, 1439] gives true, while [0, 1200] or any two ranges
        // give false.
        this.alwaysOpen = coversWholeDay();
    }

    /** One range from 0 to the last minute of the day (or past it). */
    public boolean coversWholeDay() {
        // Exactly one range is needed, so an empty list (a closed day) or a split day never counts
        // as whole, even when its parts touch.
        if (ranges.size() != 1) return false;
        TimeRange range = (TimeRange) ranges.get(0);
        // 1439 is the last minute of a 1440-minute day, so a range ending there or later, such as
        // one running past midnight, still counts.
        return range.startMinutes <= 0 && range.endMinutes >= 1439;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void fillItems(ArrayList<ListItem> items, ListLayoutManager adapter) {
        Context context = getParentActivity();
        if (context == null) return;
        // The cell is built once and reused on every refill, so its checked state comes from
        // alwaysOpen only on the first fill; later refills do not reset it.
        if (alwaysOpenCell == null) {
            alwaysOpenCell = new CheckCell(context, getResourceProvider());
            // Its label is the text formatRanges gives for a single whole-day range.
            alwaysOpenCell.setTextAndValue(OpeningHoursFragment.formatRanges(wholeDay()), null, alwaysOpen, false);
            alwaysOpenCell.setOnClickListener(v -> {
                // The cell is not the list's own click target, so a synthetic item with id -1
                // routes the tap through the same callback as list taps.
                ListItem toggle = new ListItem(ListItem.TYPE_CUSTOM);
                toggle.id = -1;
                clicks.onCellClick(toggle, v, 0, 0f, 0f);
            });
        }
        items.add(ListItem.asCustom(-1, alwaysOpenCell));
        // While the day is open around the clock, no range rows are shown.
        if (alwaysOpen) return;
        items.add(ListItem.asShadow(-3, 12));
        // Ids i*3, i*3+1 and i*3+2 give the range index and the action; for example, id 7 is range
        // 2's closing time. Shadows use -4 - i, so they never clash with these ids or with -1..-3.
        for (int i = 0; i < ranges.size(); i++) {
            TimeRange range = (TimeRange) ranges.get(i);
            items.add(ListItem.asValueButton(i * 3, 0, LocaleController.getString(R.string.BusinessHoursOpening, null),
                    TimeRange.formatMinutes(range.startMinutes)));
            items.add(ListItem.asValueButton(i * 3 + 1, 0, LocaleController.getString(R.string.BusinessHoursClosing, null),
                    TimeRange.formatMinutes(range.endMinutes)));
            items.add(ListItem.asValueButton(i * 3 + 2, 0, LocaleController.getString(0, "BusinessHoursDayRemove"), null));
            items.add(ListItem.asShadow(-4 - i, 12));
        }
        // The add row needs both a slot below the cap and a gap after the last range; with maxTime
        // 1440, the last range must end before 1439. An empty list offers it whenever maxRanges is
        // above 0.
        if (ranges.size() < maxRanges && (ranges.isEmpty() || ((TimeRange) ranges.get(ranges.size() - 1)).endMinutes < maxTime - 1)) {
            items.add(ListItem.asButton(-2, android.R.drawable.ic_input_add, LocaleController.getString(0, "BusinessHoursDayAdd")));
        }
    }

    /**
     * A fresh list is made on each call and is used only to produce the all-day label.
     */
    private static ArrayList<TimeRange> wholeDay() {
        ArrayList<TimeRange> list = new ArrayList<>();
        list.add(new TimeRange(0, 1439));
        return list;
    }

    @Override
    public void onItemClick(ListItem item, View view) {
        clicks.onCellClick(item, view, 0, 0f, 0f);
    }

    @Override
    public boolean onItemLongClick(ListItem item, View view) {
        return false;
    }

    @Override
    public void onFragmentDestroy() {
        // onApply runs after the base teardown, every time the fragment is destroyed, whether or
        // not anything changed.
        super.onFragmentDestroy();
        if (onApply != null) onApply.run();
    }
}
