package gifts;

public class GiftController {
}
