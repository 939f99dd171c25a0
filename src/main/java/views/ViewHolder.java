package views;

public class ViewHolder {
}
