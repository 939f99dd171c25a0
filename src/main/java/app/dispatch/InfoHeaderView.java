package app.dispatch;

public class InfoHeaderView {
}
