package paint;

public class FormatTask {
}
