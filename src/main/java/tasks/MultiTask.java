package tasks;

public class MultiTask {
}
