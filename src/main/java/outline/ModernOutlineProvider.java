package outline;

public class ModernOutlineProvider {
}
