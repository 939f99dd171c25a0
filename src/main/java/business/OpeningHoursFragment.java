/*
 * Shows and edits the account's weekly business hours. The week arrives as a user-full
 * notification for the own user and is split into seven per-day TimeRange lists, which fillItems
 * turns into rows. save flattens those lists back into weekly periods and sends them, closing the
 * screen on success. days and enabled are public, so after changing them the list must be refilled
 * and updateDoneButton called for the save item to follow. The observer is added on create and
 * removed on destroy.
 */
package business;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import android.widget.Toast;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Cells.DayHoursCell;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.callback.DelegatingCallback;
import app.media.buffer.SampleComparator;
import app.ui.TimeRange;

/**
 * The business opening hours: a switch that turns them on, the chats they apply to, and one row per
 * weekday (Monday first) with its ranges in minutes of the day (an end past 1439 runs into the next
 * day). Taps go through DelegatingCallback kind 2; the week is loaded from the own user's full info
 * and done sends it to the server (periods in minutes from Monday 00:00).
 */
public class OpeningHoursFragment extends BaseWalletFragment implements NotificationDelegate {
    private static final int DONE = 1;

    /**
     * One mutable list per weekday, index 0 for Monday through 6 for Sunday; the constructor fills
     * every slot, so no entry is null.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList<TimeRange>[] days = new ArrayList[7];
    public boolean enabled;
    public Object hoursState;
    private final DelegatingCallback clicks = new DelegatingCallback(this, 2);
    private final DayHoursCell[] dayCells = new DayHoursCell[7];
    private CheckCell enabledCell;
    private View doneItem;
    /** The zone of the hours as loaded; saving keeps it. */
    private String timezoneId;

    public OpeningHoursFragment() {
        for (int i = 0; i < 7; i++) days[i] = new ArrayList<>();
    }

    @Override
    public CharSequence getTitle() {
        return LocaleController.getString(0, "BusinessHours");
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        // The item is created here, so updateDoneButton does nothing before the view exists.
        doneItem = actionBar.createMenu().addItem(DONE, android.R.drawable.ic_menu_save);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Any other action bar id, such as back, closes the screen without saving.
                if (id == DONE) {
                    save();
                } else {
                    finishFragment();
                }
            }
        });
        updateDoneButton(false);
        return view;
    }

    @Override
    public boolean onFragmentCreate() {
        // The subscription is made before the load starts, so the loaded user is delivered here;
        // onFragmentDestroy removes the same id.
        getNotificationCenter().addObserver(this, NotificationCenter.D0);
        getMessagesController().loadFullUser(getUserConfig().getCurrentUser(), true, getClassGuid());
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.D0);
        super.onFragmentDestroy();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Notifications about other users are ignored; the casts expect args[0] to be a Long and
        // args[1] a UserFull.
        if ((Long) args[0] != getUserConfig().getClientUserId()) return;
        TL_account.TL_businessWorkHours hours = ((TLRPC.UserFull) args[1]).business_work_hours;
        // A missing work-hours object means the feature is off. Each matching notification
        // overwrites enabled, the zone and all seven days, discarding unsaved edits.
        enabled = hours != null;
        timezoneId = hours != null ? hours.timezone_id : null;
        for (ArrayList<TimeRange> day : days) day.clear();
        if (hours != null) {
            // Sorting happens on a copy, so the server object keeps its own order.
            ArrayList<TL_account.TL_businessWeeklyOpen> open = new ArrayList<>(hours.weekly_open);
            open.sort(new SampleComparator(15));
            for (TL_account.TL_businessWeeklyOpen period : open) {
                // start_minute counts from Monday 00:00, so dividing by 1440 gives the day; for
                // example, 2000 gives day 1 (Tuesday) with a start at minute 560. The end is
                // shifted by the same day, so a period past that day's end keeps an end above
                // 1439.
                int day = period.start_minute / 1440 % 7;
                days[day].add(new TimeRange(period.start_minute - day * 1440, period.end_minute - day * 1440));
            }
        }
        // Updates a cell that already exists; a cell built later takes enabled from fillItems.
        if (enabledCell != null) enabledCell.setChecked(enabled);
        if (listView != null) listView.adapter.update(true);
        updateDoneButton(false);
    }

    public void save() {
        TL_account.updateBusinessWorkHours req = new TL_account.updateBusinessWorkHours();
        // When hours are off, flags stay 0 and the request carries no hours at all.
        if (enabled) {
            req.flags = 1;
            req.business_work_hours = new TL_account.TL_businessWorkHours();
            // Keeps the loaded zone; the device zone is used only when no hours were loaded.
            req.business_work_hours.timezone_id = timezoneId != null ? timezoneId : TimeZone.getDefault().getID();
            for (int i = 0; i < 7; i++) {
                for (TimeRange range : days[i]) {
                    TL_account.TL_businessWeeklyOpen period = new TL_account.TL_businessWeeklyOpen();
                    // Reverses the load, so minute m of day i becomes i*1440 + m; Wednesday (2) at
                    // 09:00 gives 2880 + 540 = 3420.
                    period.start_minute = i * 1440 + range.startMinutes;
                    period.end_minute = i * 1440 + range.endMinutes;
                    req.business_work_hours.weekly_open.add(period);
                }
            }
        }
        // The reply is handled on the UI thread. The screen closes only on success, and an error
        // shows a toast with the server text if the activity still exists.
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (error == null) {
                finishFragment();
            } else if (getParentActivity() != null) {
                Toast.makeText(getParentActivity(), "Не удалось сохранить часы работы: " + error.text, Toast.LENGTH_LONG).show();
            }
        }));
    }

    @Override
    public void fillItems(ArrayList<ListItem> items, ListLayoutManager adapter) {
        Context context = getParentActivity();
        if (context == null) return;
        if (enabledCell == null) {
            enabledCell = new CheckCell(context, getResourceProvider());
            enabledCell.setTextAndValue(getTitle(), null, enabled, false);
        }
        ListItem toggle = ListItem.asCustom(-1, enabledCell);
        // The toggle gets its own click listener with id -1, like the day rows.
        bindClick(toggle, enabledCell);
        items.add(toggle);
        items.add(ListItem.asButton(-2, 0, LocaleController.getString(0, "BusinessHoursChats")));
        // Day rows are listed only while hours are on; the chats row stays either way.
        if (!enabled) return;
        items.add(ListItem.asShadow(-3, 12));
        Locale locale = LocaleController.getInstance().currentLocale;
        // getWeekdays is indexed by the Calendar constants 1..7, and slot 0 is empty.
        String[] names = new DateFormatSymbols(locale).getWeekdays();
        for (int i = 0; i < 7; i++) {
            if (dayCells[i] == null) dayCells[i] = new DayHoursCell(context, getResourceProvider());
            // Day 0 is Monday; Calendar counts Sunday as 1.
            String name = names[i == 6 ? Calendar.SUNDAY : Calendar.MONDAY + i];
            name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
            // The check shows whether the day has any range; the last flag is false only for
            // Sunday, the final row.
            dayCells[i].setTextAndValue(name, formatRanges(days[i]), !days[i].isEmpty(), i < 6);
            ListItem row = new ListItem(ListItem.TYPE_INPUT);
            // The id is the day index 0..6, which keeps day rows apart from the negative ids of
            // the other rows.
            row.id = i;
            row.text = name;
            row.view = dayCells[i];
            bindClick(row, dayCells[i]);
            items.add(row);
        }
    }

    /** Rows with their own views take the tap (and its x) themselves. */
    private void bindClick(ListItem item, View view) {
        // A one-element array lets the touch lambda write what the click lambda reads; each bound
        // view gets its own array.
        float[] lastX = new float[1];
        view.setOnTouchListener((v, event) -> {
            // Only the down position is kept. Returning false lets normal click handling go on, so
            // the click carries the x where the press began.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) lastX[0] = event.getX();
            return false;
        });
        view.setOnClickListener(v -> clicks.onCellClick(item, v, 0, lastX[0], 0f));
    }

    @Override
    public void onItemClick(ListItem item, View view) {
        clicks.onCellClick(item, view, 0, 0f, 0f);
    }

    @Override
    public boolean onItemLongClick(ListItem item, View view) {
        return false;
    }

    /** A day that was just switched on: a range from the previous day running past midnight is cut back. */
    public void onDayEnabled(int day) {
        // (day + 6) % 7 is the previous day, wrapping Monday (0) back to Sunday (6).
        ArrayList<TimeRange> previous = days[(day + 6) % 7];
        for (TimeRange range : previous) {
            // Clamps to the last minute, so an overnight range from 22:00 to 26:00 (1320 to 1560)
            // becomes 22:00 to 23:59 and no longer runs into the day just switched on.
            if (range.endMinutes > 1439) range.endMinutes = 1439;
        }
    }

    public void updateDoneButton(boolean animated) {
        if (doneItem == null) return;
        boolean any = false;
        for (ArrayList<TimeRange> day : days) any |= !day.isEmpty();
        // Saving is allowed when hours are off or when at least one day has a range; an enabled
        // but empty week is disabled and dimmed to half alpha.
        doneItem.setEnabled(!enabled || any);
        doneItem.setAlpha(!enabled || any ? 1f : 0.5f);
    }

    /** Closed, open 24 hours, or the ranges joined with commas. */
    public static String formatRanges(ArrayList ranges) {
        // Null and empty both read as closed.
        if (ranges == null || ranges.isEmpty()) return LocaleController.getString(0, "BusinessHoursDayClosed");
        if (ranges.size() == 1) {
            TimeRange only = (TimeRange) ranges.get(0);
            // Unlike coversWholeDay in the day editor, the start must be exactly 0 here.
            if (only.startMinutes == 0 && only.endMinutes >= 1439) return LocaleController.getString(0, "BusinessHoursDayFullOpened");
        }
        StringBuilder sb = new StringBuilder();
        for (Object range : ranges) {
            if (sb.length() > 0) sb.append(", ");
            // All other cases rely on TimeRange's toString for their text.
            sb.append(range);
        }
        return sb.toString();
    }
}
