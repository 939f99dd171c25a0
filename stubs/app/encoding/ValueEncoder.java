// Stand-in for the encoder library's object encoder interface.
package app.encoding;

public interface ValueEncoder {
    void encode(Object value, Object output);
}
