package walletui;

public class ColorButton {
}
