package app.callbacks;

public class ViewCallback {
}
