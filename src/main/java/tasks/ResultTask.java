package tasks;

public class ResultTask {
}
