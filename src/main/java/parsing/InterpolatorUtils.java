package parsing;

public class InterpolatorUtils {
}
