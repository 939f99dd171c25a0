package views;

public class ColorButton {
}
