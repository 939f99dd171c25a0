package app.layout;

public class SnapLayout {
}
