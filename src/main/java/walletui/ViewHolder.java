package walletui;

public class ViewHolder {
}
