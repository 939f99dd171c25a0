package buttons;

public class ButtonItem {
}
