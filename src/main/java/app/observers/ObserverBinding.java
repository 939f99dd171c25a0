package app.observers;

public class ObserverBinding {
}
