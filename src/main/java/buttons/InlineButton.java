package buttons;

public class InlineButton {
}
