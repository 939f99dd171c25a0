package app.telemetry;

public class AnimatorHolder {
}
