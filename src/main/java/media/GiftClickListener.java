package media;

public class GiftClickListener {
}
