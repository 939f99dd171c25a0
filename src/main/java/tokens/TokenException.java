package tokens;

public class TokenException {
}
