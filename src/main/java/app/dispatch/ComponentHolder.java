package app.dispatch;

public class ComponentHolder {
}
