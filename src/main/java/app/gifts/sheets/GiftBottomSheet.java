package app.gifts.sheets;

public class GiftBottomSheet {
}
