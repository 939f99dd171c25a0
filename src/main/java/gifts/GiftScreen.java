package gifts;

public class GiftScreen {
}
