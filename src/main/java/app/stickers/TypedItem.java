package app.stickers;

public class TypedItem {
}
