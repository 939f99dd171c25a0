package app.dispatch;

public class WidgetDataUpdate {
}
