package app.state;

public class StateSnapshot {
}
