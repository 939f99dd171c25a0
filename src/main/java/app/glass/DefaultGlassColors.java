package app.glass;

public class DefaultGlassColors {
}
