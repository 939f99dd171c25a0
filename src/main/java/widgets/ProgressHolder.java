package widgets;

public class ProgressHolder {
}
