package parsing;

public class TokenReader {
}
