package app.core;

public class StateEvent {
}
