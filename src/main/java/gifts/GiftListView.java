package gifts;

public class GiftListView {
}
