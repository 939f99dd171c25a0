package app.interp;

public class Interpolators {
}
