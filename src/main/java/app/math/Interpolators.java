package app.math;

public class Interpolators {
}
