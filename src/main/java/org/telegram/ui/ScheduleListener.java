package org.telegram.ui;

public interface ScheduleListener {
}
