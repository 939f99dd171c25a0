package functions;

public interface Function {
}
