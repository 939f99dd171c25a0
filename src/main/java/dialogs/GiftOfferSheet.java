package dialogs;

public class GiftOfferSheet {
}
