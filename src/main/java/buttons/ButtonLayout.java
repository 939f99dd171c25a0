package buttons;

public class ButtonLayout {
}
