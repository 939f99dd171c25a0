package app.stickers;

public class TaskRunnable {
}
