package app.widgets;

public class RecordHost {
}
