package app.events;

public class Consumer {
}
