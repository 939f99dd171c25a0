package tasks;

public class ResultClient {
}
