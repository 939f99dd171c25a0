package app.sharelink;

public class StateListener {
}
