package gifts;

public class GiftOptionView {
}
