package misc;

public class LabelView {
}
