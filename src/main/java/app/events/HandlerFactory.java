package app.events;

public class HandlerFactory {
}
