package app.dispatch;

public class IndexedClickListener {
}
