package crypto;

public class EnvelopeCipher {
}
