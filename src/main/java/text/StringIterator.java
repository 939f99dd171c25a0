package text;

public class StringIterator {
}
