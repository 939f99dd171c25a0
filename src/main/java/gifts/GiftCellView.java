package gifts;

public class GiftCellView {
}
