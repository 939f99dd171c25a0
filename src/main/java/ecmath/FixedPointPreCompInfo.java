package ecmath;

public class FixedPointPreCompInfo {
}
