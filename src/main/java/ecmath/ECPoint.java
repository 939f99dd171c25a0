package ecmath;

public class ECPoint {
}
