package app.stickers;

public class ArrayResultTask {
}
