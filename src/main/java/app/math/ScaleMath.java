package app.math;

public class ScaleMath {
}
