package app.dispatch;

public class PagerHolder {
}
