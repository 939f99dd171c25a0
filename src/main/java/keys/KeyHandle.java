package keys;

public class KeyHandle {
}
