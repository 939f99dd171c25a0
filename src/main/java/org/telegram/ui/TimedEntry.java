package org.telegram.ui;

public class TimedEntry {
}
