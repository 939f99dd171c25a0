package tasks;

public class ManagerTask {
}
