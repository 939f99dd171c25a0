package app.decode;

public interface Decoder {
}
