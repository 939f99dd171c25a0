package messaging;

public class IntentDispatcher {
}
