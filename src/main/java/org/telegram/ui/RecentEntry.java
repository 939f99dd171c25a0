package org.telegram.ui;

public class RecentEntry {
}
