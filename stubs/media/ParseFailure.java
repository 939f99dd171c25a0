// Stands in for the player's parser exception (malformed subtitle or container data).
package media;

public final class ParseFailure extends Exception {
    public ParseFailure(String message) {
        super(message);
    }
}
