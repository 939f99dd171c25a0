package app.dispatch;

public class Ripple {
}
