package inline;

public class InlineProcessor {
}
