package org.telegram.ui;

public class ScheduledEntry {
}
