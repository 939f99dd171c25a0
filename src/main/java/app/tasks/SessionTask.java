package app.tasks;

public class SessionTask {
}
