package host;

public class ControllerHost {
}
