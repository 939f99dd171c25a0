package cipher;

public class StreamDecryptor {
}
