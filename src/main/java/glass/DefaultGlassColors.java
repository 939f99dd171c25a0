package glass;

public class DefaultGlassColors {
}
