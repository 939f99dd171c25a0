package misc;

public class TextSelectionTask {
}
