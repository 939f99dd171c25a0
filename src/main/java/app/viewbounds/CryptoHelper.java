package app.viewbounds;

public class CryptoHelper {
}
