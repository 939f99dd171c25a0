package app.menu;

public class OnItemLongClickListener {
}
