package app.widgets;

public class LoadingHost {
}
