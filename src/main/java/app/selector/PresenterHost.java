package app.selector;

public class PresenterHost {
}
