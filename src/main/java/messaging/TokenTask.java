package messaging;

public class TokenTask {
}
