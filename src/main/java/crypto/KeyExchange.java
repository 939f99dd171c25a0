package crypto;

public class KeyExchange {
}
