package app.text;

public class Interpolators {
}
