package app.stickers;

public class StringResource {
}
