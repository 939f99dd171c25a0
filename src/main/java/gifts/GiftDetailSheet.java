package gifts;

public class GiftDetailSheet {
}
