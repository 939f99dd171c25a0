package crypto;

public class AeadCipher {
}
