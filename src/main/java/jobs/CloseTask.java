package jobs;

public class CloseTask {
}
