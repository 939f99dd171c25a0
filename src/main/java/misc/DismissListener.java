package misc;

public class DismissListener {
}
