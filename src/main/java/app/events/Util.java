package app.events;

public class Util {
}
