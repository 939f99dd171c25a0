package app.tasks;

public class ServiceTask {
}
