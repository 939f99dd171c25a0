package session;

public class Controller {
}
