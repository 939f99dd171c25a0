package access;

public class CommandGate {
}
