package org.telegram.ui;

/** Gets the send time picked for a message: the date, the repeat period and whether to notify. */
public interface ScheduleTimeCallback {
    void A(int scheduleDate, int period, boolean notify);
}
