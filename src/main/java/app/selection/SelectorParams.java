package app.selection;

public class SelectorParams {
}
