package app.stars;

public class ChatGiftHelper {
}
