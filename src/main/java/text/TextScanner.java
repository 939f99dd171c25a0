package text;

public class TextScanner {
}
