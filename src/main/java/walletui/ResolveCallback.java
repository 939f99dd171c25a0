package walletui;

public class ResolveCallback {
}
