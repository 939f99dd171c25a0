package app.map;

public class MarkerView {
}
