package tasks;

public class BitmapReadyTask {
}
