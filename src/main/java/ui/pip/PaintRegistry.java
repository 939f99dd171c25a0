package ui.pip;

public class PaintRegistry {
}
