package app.util;

public class TaskExecutors {
}
