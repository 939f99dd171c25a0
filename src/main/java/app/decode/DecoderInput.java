package app.decode;

public class DecoderInput {
}
