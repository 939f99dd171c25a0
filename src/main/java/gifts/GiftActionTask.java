package gifts;

public class GiftActionTask {
}
