package crypto;

public interface CryptoHelper {
}
