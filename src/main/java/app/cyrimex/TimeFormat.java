package app.cyrimex;

public class TimeFormat extends DialogHolder {
}
