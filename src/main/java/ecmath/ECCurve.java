package ecmath;

public class ECCurve {
}
