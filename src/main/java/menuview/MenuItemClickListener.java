package menuview;

public class MenuItemClickListener {
}
