package events;

public class StateNotifier {
}
