package app.dispatch;

public class AiComposeResponseHandler {
}
