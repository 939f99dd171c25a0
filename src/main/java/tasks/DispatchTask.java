package tasks;

public class DispatchTask {
}
