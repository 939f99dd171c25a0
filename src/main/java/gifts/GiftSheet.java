package gifts;

public class GiftSheet {
}
