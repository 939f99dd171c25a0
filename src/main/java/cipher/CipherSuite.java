package cipher;

public class CipherSuite {
}
