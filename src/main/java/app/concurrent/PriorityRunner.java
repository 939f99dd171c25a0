package app.concurrent;

public class PriorityRunner {
}
