package media;

public class ParseFailure {
}
