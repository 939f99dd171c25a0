package app.stars;

public class GiftDetailSheet {
}
