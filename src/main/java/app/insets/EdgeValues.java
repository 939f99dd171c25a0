package app.insets;

public class EdgeValues {
}
