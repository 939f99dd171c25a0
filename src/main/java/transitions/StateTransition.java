package transitions;

public class StateTransition {
}
