package tasks;

public interface TaskListener {
}
