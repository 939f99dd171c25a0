package app.events;

public class StateListener {
}
