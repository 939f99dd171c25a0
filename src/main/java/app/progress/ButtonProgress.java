package app.progress;

public class ButtonProgress {
}
