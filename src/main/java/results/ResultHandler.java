package results;

public interface ResultHandler {
}
