package session;

public class CommandResult {
}
