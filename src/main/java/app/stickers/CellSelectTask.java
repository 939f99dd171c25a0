package app.stickers;

public class CellSelectTask {
}
