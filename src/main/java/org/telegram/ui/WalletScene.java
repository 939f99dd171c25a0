/*
 * Shows a date picker opened at today. scheduleDate, in unix seconds, holds the start of the last
 * picked day in the device time zone. Until a day is picked, it holds the moment the screen was
 * created.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;

/** Picks the day to send a message (scheduleTarget) on; scheduleDate is the picked day, unix time. */
public class WalletScene extends BaseFragment {
    public final Object scheduleTarget;
    public int scheduleDate;

    public WalletScene(Object target) {
        scheduleTarget = target;
        scheduleDate = (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Item -1 closes the screen; other ids do nothing.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        DatePicker picker = new DatePicker(context);
        Calendar calendar = Calendar.getInstance();
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Month is zero-based in both DatePicker and Calendar, so it passes through unchanged.
            // Milliseconds left in the Calendar are dropped by the division below.
            picked.set(year, month, day, 0, 0, 0);
            scheduleDate = (int) (picked.getTimeInMillis() / 1000);
        });
        fragmentView = picker;
        return picker;
    }
}
