package app.cyrimex;

public final class PageActionsHolder {
    public DialogHolder dialogHolder;
}
