package app.gifts.ui;

public class GiftBlendModes {
}
