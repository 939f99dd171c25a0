package app.stickers;

public class SearchHolder {
}
