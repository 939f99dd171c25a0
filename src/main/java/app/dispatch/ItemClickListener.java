package app.dispatch;

public class ItemClickListener {
}
