package app.dispatch;

public class VisibilityAnimationListener {
}
