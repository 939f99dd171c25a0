package org.telegram.ui;

public class StatsSheet {
}
