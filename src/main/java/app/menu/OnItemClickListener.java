package app.menu;

public class OnItemClickListener {
}
