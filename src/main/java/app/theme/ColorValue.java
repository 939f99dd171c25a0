package app.theme;

public class ColorValue {
}
