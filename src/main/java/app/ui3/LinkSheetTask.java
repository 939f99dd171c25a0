package app.ui3;

public class LinkSheetTask {
}
