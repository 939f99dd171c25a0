package gifts;

public class GiftListSource {
}
