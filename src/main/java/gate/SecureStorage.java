package gate;

public class SecureStorage {
}
