package gifts;

public class ChatGiftHelper {
}
