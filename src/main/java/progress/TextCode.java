package progress;

public class TextCode {
}
