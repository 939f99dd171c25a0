package app.gifts.ui;

public class GiftSaleController {
}
