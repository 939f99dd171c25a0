package functions;

public interface UnaryFunction {
}
