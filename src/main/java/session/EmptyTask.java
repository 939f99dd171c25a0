package session;

public class EmptyTask {
}
