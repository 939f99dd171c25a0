package app.decode;

public class PositionHolder {
}
