package gifts;

public class GiftSelectSheet {
}
