package actions;

public class RunnableAction {
}
