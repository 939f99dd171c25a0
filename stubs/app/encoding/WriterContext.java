// Stand-in for the encoder library's writer context.
package app.encoding;

public class WriterContext {
}
