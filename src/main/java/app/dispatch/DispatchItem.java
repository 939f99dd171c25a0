package app.dispatch;

public class DispatchItem {
}
