package org.telegram.ui;

/** Told the schedule the user confirmed, and whether to notify. */
public interface ScheduleListener {
    void onScheduleConfirmed(boolean notify);
}
