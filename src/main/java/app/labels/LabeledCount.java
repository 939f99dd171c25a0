package app.labels;

public class LabeledCount {
}
