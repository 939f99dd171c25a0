package media;

public class ColorButton {
}
