package app.events;

public class x_2 {
}
