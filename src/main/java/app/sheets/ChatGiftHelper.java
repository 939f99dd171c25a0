package app.sheets;

public class ChatGiftHelper {
}
