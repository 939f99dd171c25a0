package scaling;

public interface Scalable {
}
