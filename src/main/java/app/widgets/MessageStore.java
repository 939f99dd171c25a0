package app.widgets;

public class MessageStore {
}
