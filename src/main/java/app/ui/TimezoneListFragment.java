package app.ui;

public class TimezoneListFragment {
}
