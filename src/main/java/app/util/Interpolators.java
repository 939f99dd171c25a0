package app.util;

public class Interpolators {
}
