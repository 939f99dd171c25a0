package app.widgets;

public class PreviewHost {
}
