package app.sharelink;

public class TransitionTiming {
}
