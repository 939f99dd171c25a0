package app.dispatch;

public class ActionListener {
}
