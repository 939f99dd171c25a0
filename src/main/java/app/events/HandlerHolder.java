package app.events;

public class HandlerHolder {
}
