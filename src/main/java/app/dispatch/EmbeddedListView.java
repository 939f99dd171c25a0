package app.dispatch;

public class EmbeddedListView {
}
