package app.gifts.sheets;

public class ChatGiftHelper {
}
