package actions;

public interface ActionHandler {
}
