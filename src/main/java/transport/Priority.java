package transport;

public class Priority {
}
