// Stand-in for the encoder library's value writer interface.
package app.encoding;

public interface ValueWriter {
    void write(Object value, Object target);
}
