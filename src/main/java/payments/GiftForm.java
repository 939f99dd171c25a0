package payments;

public class GiftForm {
}
