package app.events;

public class m0 {
}
