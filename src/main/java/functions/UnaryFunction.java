package functions;

/** A one-argument function (Kotlin's Function1 shape). */
public interface UnaryFunction {
    Object invoke(Object argument);
}
