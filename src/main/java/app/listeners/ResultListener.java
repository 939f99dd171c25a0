package app.listeners;

public class ResultListener {
}
