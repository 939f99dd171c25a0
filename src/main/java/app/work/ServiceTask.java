package app.work;

public class ServiceTask {
}
