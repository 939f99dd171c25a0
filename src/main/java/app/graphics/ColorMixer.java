package app.graphics;

public class ColorMixer {
}
