package app.messages;

public class EventEntry {
}
