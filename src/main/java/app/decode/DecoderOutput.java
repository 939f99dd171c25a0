package app.decode;

public class DecoderOutput {
}
