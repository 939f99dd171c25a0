package app.ui;

public class BusinessSettingsFragment {
}
