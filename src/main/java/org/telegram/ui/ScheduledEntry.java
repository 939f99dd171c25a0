package org.telegram.ui;

/** A message waiting to be sent later: its id and when it goes. */
public class ScheduledEntry {
}
