package app.timing;

public class Cancelable {
}
