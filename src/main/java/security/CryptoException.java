package security;

public class CryptoException {
}
