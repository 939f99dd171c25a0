package gifts;

public class GiftLoadCallback {
}
