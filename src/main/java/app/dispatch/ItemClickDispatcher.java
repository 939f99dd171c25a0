package app.dispatch;

public class ItemClickDispatcher {
}
