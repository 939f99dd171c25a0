// Stand-in for the encoder library's encoder context.
package app.encoding;

public class EncoderContext {
}
