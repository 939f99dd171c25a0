package app.stickers;

public class ShareCollectionAction {
}
