package encoding;

public class Base64Support {
}
