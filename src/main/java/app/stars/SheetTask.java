package app.stars;

public class SheetTask {
}
