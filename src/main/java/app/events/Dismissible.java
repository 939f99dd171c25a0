package app.events;

public class Dismissible {
}
