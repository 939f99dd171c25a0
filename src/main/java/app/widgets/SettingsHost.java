package app.widgets;

public class SettingsHost {
}
