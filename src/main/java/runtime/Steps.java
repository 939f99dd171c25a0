package runtime;

public class Steps {
}
